/*
 * Filters only text placed at the very start of the field, trimming its leading spaces.
 */
package input

import android.text.InputFilter
import android.text.Spanned

/**
 * A user name never starts with a space: spaces typed at the start of the field are dropped.
 */
object UsernameInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Returning null accepts the input as it is, so text inserted after the first character
        // may contain spaces.
        if (dstart != 0) return null
        val text = source.subSequence(start, end)
        val trimmed = text.trimStart(' ')
        // Typing "  ab" at the start yields "ab". A lone space yields empty text, so nothing is
        // inserted.
        return if (trimmed.length == text.length) null else trimmed
    }
}
