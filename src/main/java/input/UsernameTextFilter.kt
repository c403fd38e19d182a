/*
 * Removes newline, carriage return and tab characters from each edit, wherever in the field it is
 * made.
 */
package input

import android.text.InputFilter
import android.text.Spanned

/**
 * A user name is one line: line breaks and tabs in typed or pasted text are dropped.
 */
object UsernameTextFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end)
        val kept = text.filterNot { it == '\n' || it == '\r' || it == '\t' }
        // Null keeps the source untouched, spans included. A pasted "ab", line break, "cd" is
        // inserted as "abcd".
        return if (kept.length == text.length) null else kept
    }
}
