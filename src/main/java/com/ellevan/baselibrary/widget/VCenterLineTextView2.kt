/*
 * Strikes through the text by setting the paint flags before every draw.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

/**
 * 中横线TextView2
 *
 */
class VCenterLineTextView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        // Assigning flags replaces any other flags, leaving only anti-alias and strike-through
        // set.
        paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        super.onDraw(canvas)
    }

}
