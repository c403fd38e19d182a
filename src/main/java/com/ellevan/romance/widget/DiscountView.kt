/*
 * Frame holding two centred text views, a 15-size primary label and a 10-size secondary label,
 * both showing "10" at construction. Both are private and nothing in the class changes them
 * afterwards.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R

class DiscountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Each label adds itself to the frame in its own initializer, so the primary goes in first and
     * the secondary draws over it where they overlap.
     */
    private val primaryText: VTextView = VTextView(context).apply {
        setTextSize(15f)
        setTextColor(ContextCompat.getColor(context, R.color.colorYellow3))
        addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
    }
    private val secondaryText = VTextView(context).apply {
        setTextSize(10f)
        setTextColor(ContextCompat.getColor(context, R.color.color_FF212B))
        addView(this, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
    }

    init {
        primaryText.text = "10"
        secondaryText.text = "10"
    }
}
