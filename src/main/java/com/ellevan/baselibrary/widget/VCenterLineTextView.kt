/*
 * Draws a horizontal line across the full width on top of the text that super draws. The line's
 * colour and stroke width are read from attributes, and the default white colour means the line
 * takes the text colour.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.ellevan.baselibrary.R

/**
 * 中横线TextView
 *
 */
class VCenterLineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VTextView(context, attrs) {

    private val linePaint = Paint()

    @ColorInt
    private var lineColor: Int = Color.WHITE
    private var lineWidth = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VCenterLineTextView)
        lineColor =
            typedArray.getColor(
                R.styleable.VCenterLineTextView_vlt_line_color,
                Color.WHITE
            )
        lineWidth =
            typedArray.getFloat(R.styleable.VCenterLineTextView_vlt_line_width, 0f)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A width outside 0..height falls back to 0, which Paint draws as a one-pixel hairline.
        val lineWidth =
            if (lineWidth in 0f..height.toFloat()) this.lineWidth else 0f
        linePaint.apply {
            strokeWidth = lineWidth
            isAntiAlias = true
            // An attribute explicitly set to white also yields the text colour.
            color = if (lineColor == Color.WHITE) paint.color else lineColor
        }
        // y = (height + lineWidth) / 2, so the stroke's top edge sits at mid-height: a height of
        // 40 and a width of 4 give y 22, covering 20 to 24.
        val y = height - (height - lineWidth) * 0.5f
        canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
    }
}
