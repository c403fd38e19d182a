/*
 * Draws an outlined copy of its text through an inner TextView that is measured, laid out and
 * given layout params alongside this view. Each draw copies the text, gravity, font padding
 * setting and typeface into it, paints it red with a 3-pixel stroke, then lets super draw the fill
 * on top.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

/**
 * 描边TextView 2
 *
 */
class VStrokeTextView2 : VTextView {

    private val innerTextView: TextView

    constructor(context: Context) : super(context) {
        innerTextView = TextView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Built with the same attributes, so the XML text size and padding match this view.
        innerTextView = TextView(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        innerTextView.text = this.text
        innerTextView.setTextColor(Color.parseColor("#ff0000"))
        innerTextView.gravity = this.gravity
        innerTextView.includeFontPadding = this.includeFontPadding
        innerTextView.paint.apply {
            // Raw pixels, not scaled by density.
            strokeWidth = 3f
            style = Paint.Style.STROKE
            typeface = this@VStrokeTextView2.typeface
        }
        innerTextView.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only the size matters for drawing, since draw paints at the current canvas origin
        // without offsetting by left and top.
        innerTextView.layout(l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        innerTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        innerTextView.layoutParams = params
    }

}
