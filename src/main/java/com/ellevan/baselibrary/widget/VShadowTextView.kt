/*
 * Paints an offset copy of the text before super draws the real text over it, giving a shadow. The
 * offsets and colour come from attributes, and the default white colour makes the shadow use the
 * text colour.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.ellevan.baselibrary.R

/**
 * 带阴影效果的TextView
 *
 */
class VShadowTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VTextView(context, attrs) {

    /**
     * Offsets in pixels, read from dimension attributes.
     */
    private var shadowDx = 0f
    private var shadowDy = 0f

    @ColorInt
    private var shadowColor: Int = Color.WHITE
    private val shadowPaint = TextPaint()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VShadowTextView)
        shadowDx = typedArray.getDimension(R.styleable.VShadowTextView_vst_x, 0f)
        shadowDy = typedArray.getDimension(R.styleable.VShadowTextView_vst_y, 0f)
        shadowColor = typedArray.getColor(R.styleable.VShadowTextView_vst_color, Color.WHITE)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The shadow copy mirrors the text paint's size, typeface, flags and alpha, so it matches
        // the glyphs drawn by super; a set shadow colour's own alpha is applied on top.
        val textPaint = paint
        shadowPaint.apply {
            color = if (shadowColor == Color.WHITE) textPaint.color else shadowColor
            textSize = textPaint.textSize
            typeface = textPaint.typeface
            flags = textPaint.flags
            // For a colour with alpha 128, a text alpha of 255 gives 128 and a text alpha of 128
            // gives 64; this alpha overrides the one set by the colour assignment.
            alpha = if (shadowColor == Color.WHITE) textPaint.alpha else Color.alpha(shadowColor) * textPaint.alpha / 255
        }
        val text = text.toString()
        // The copy is drawn as one line centred across the full width at the first line's
        // baseline, whatever the padding or gravity.
        canvas.drawText(
            text,
            (width - shadowPaint.measureText(text)) / 2 + shadowDx,
            baseline + shadowDy,
            shadowPaint
        )
        super.onDraw(canvas)
    }

}
