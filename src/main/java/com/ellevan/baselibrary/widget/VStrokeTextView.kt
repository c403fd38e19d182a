/*
 * Draws an outline of the text with a stroked paint before super fills the text on top. Colour and
 * width are set once from attributes, with the width given in dp. Each draw copies size, typeface
 * and flags from the text paint and scales the outline alpha by the text alpha.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ellevan.baselibrary.R

import app.ui.dpToPxFloat

/**
 * 描边TextView
 *
 */
class VStrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VTextView(context, attrs) {

    private val strokePaint = TextPaint()

    /**
     * Kept from the attribute colour, so each draw scales from it rather than from the previous
     * draw's scaled alpha.
     */
    private val strokeAlpha: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VStrokeTextView)
        @ColorInt val strokeColor =
            typedArray.getColor(R.styleable.VStrokeTextView_vst_stroke_color, ContextCompat.getColor(context,R.color.transparent))
        val strokeWidth = typedArray.getFloat(R.styleable.VStrokeTextView_vst_stroke_width, 0f)
        strokePaint.apply {
            style = Paint.Style.STROKE
            color = strokeColor
            this.strokeWidth = strokeWidth.dpToPxFloat(context)
        }
        strokeAlpha = strokePaint.alpha
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val textPaint = paint
        strokePaint.apply {
            textSize = textPaint.textSize
            typeface = textPaint.typeface
            // Style is not one of the flags, so copying them keeps STROKE.
            flags = textPaint.flags
            // Example: a stroke alpha of 200 and a text alpha of 128 give 200 * 128 / 255 = 100.
            alpha = strokeAlpha * textPaint.alpha / 255
        }
        val text = text.toString()
        canvas.drawText(
            text,
            (width - strokePaint.measureText(text)) / 2,
            baseline.toFloat(),
            strokePaint
        )
        super.onDraw(canvas)
    }

}
