/*
 * Picks the view's typeface from an integer style read from XML, loading the font files through
 * FontCache, and lets code switch between regular and bold later.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.storage2.FontCache
import com.ellevan.baselibrary.R

/**
 * TextView with the app's font styles (same numbering as VEditText): 1 poppins regular (default),
 * 2 barlow bold, 3 system default, 4 poppins semi-bold, 5 arial, 6 times new roman.
 */
open class VTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var typefaceStyle: Int = 1

    init {
        this.context.obtainStyledAttributes(attrs, R.styleable.VTextView).apply {
            // Index 0 of the VTextView styleable; without the attribute, the style stays 1,
            // poppins regular.
            typefaceStyle = getInt(0, 1)
            recycle()
        }
        applyTypeface()
    }

    private fun applyTypeface() {
        // A font that fails to load is logged and skipped, leaving the previous typeface in place.
        try {
            val typeface = when (typefaceStyle) {
                2 -> FontCache.getBarlowBold(context)
                3 -> Typeface.DEFAULT
                4 -> FontCache.getPoppinsSemiBold(context)
                5 -> FontCache.getArial(context)
                6 -> FontCache.getTimesNewRoman(context)
                else -> FontCache.getPoppinsRegular(context)
            }
            setTypeface(typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTextBold(bold: Boolean) {
        // Replaces any XML style: setTextBold(false) on a style 6 view gives style 1, not 6.
        typefaceStyle = if (bold) 2 else 1
        applyTypeface()
    }
}
