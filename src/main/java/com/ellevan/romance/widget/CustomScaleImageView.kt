/*
 * Makes an image view square for grid cells by measuring it against its width alone.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Square image cell of the media picker grid: the height follows the width.
 */
class CustomScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for the height too, and the result is then forced to width by
        // width. A cell 120 px wide measures 120 by 120 whatever the drawable's shape.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
