/*
 * An EditText that picks its font from a style code read from XML when it is created, and lets
 * code switch between a bold face and a regular face later.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.storage2.FontCache
import com.ellevan.romance.R

open class VEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var typefaceStyle: Int = 1 // 默认poppins regular

    init {
        // 从XML属性读取字体样式
        this.context.obtainStyledAttributes(attrs, R.styleable.VEditText).apply {
            // Reads index 0 of the VEditText styleable; if the attribute is missing, 1 is used,
            // and the array has to be recycled after reading.
            typefaceStyle = getInt(0, 1)
            recycle()
        }

        // 应用字体
        applyTypeface()
    }

    private fun applyTypeface() {
        try {
            // Code 3 is the system default, and any unknown code falls back to Poppins regular,
            // the same as 1.
            val typeface = when (typefaceStyle) {
                1 -> FontCache.getPoppinsRegular(context)
                2 -> FontCache.getBarlowBold(context)
                3 -> Typeface.DEFAULT
                4 -> FontCache.getPoppinsSemiBold(context)
                5 -> FontCache.getArial(context)
                6 -> FontCache.getTimesNewRoman(context)
                else -> FontCache.getPoppinsRegular(context)
            }
            setTypeface(typeface)
        } catch (e: Exception) {
            // If loading fails, the view keeps the typeface it had before.
            e.printStackTrace()
        }
    }

    /**
     * 设置文字是否为粗体
     */
    fun setTextBold(bold: Boolean) {
        // This replaces whatever code came from XML, so a view set to 5 becomes 1 after
        // setTextBold(false).
        typefaceStyle = if (bold) 2 else 1 // 粗体用barlowBold，非粗体用poppinsRegular
        applyTypeface()
    }
}
