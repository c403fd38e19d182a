/*
 * Shows optional left, right and top drawables whose sizes come from per-side width and height
 * attributes. onMeasure resets each drawable's bounds from those sizes and falls back to the
 * intrinsic size on any axis left at 0. onDraw then attaches the drawables as compound drawables,
 * swapping left and right when the default locale is right-to-left. The setters replace a drawable
 * or a size and call invalidate, and the new bounds are applied at the next measure pass.
 */
package com.ellevan.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.ellevan.baselibrary.R

import java.util.Locale

/**
 * 带Drawable属性的TextView
 *
 */
class VDrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VTextView(context, attrs) {

    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    private var topDrawable: Drawable? = null

    /**
     * Pixel sizes for each side; 0 on an axis means the drawable's intrinsic size is used.
     */
    private var leftWidth = 0
    private var leftHeight = 0
    private var rightWidth = 0
    private var rightHeight = 0
    private var topWidth = 0
    private var topHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VDrawableTextView)
        leftDrawable = typedArray.getDrawable(R.styleable.VDrawableTextView_vdt_left)
        rightDrawable = typedArray.getDrawable(R.styleable.VDrawableTextView_vdt_right)
        topDrawable = typedArray.getDrawable(R.styleable.VDrawableTextView_vdt_top)
        // A side's sizes are read only when its drawable attribute is present, so a drawable set
        // later through a setter starts at 0 and therefore at intrinsic size.
        if (leftDrawable != null) {
            leftWidth =
                typedArray.getDimensionPixelOffset(R.styleable.VDrawableTextView_vdt_left_width, 0)
            leftHeight =
                typedArray.getDimensionPixelOffset(R.styleable.VDrawableTextView_vdt_left_height, 0)
        }
        if (rightDrawable != null) {
            rightWidth =
                typedArray.getDimensionPixelOffset(R.styleable.VDrawableTextView_vdt_right_width, 0)
            rightHeight = typedArray.getDimensionPixelOffset(
                R.styleable.VDrawableTextView_vdt_right_height,
                0
            )
        }
        if (topDrawable != null) {
            topWidth =
                typedArray.getDimensionPixelOffset(R.styleable.VDrawableTextView_vdt_top_width, 0)
            topHeight =
                typedArray.getDimensionPixelOffset(R.styleable.VDrawableTextView_vdt_top_height, 0)
        }
        typedArray.recycle()
    }

    /**
     * bounds的宽或高为0时使用Drawable的固有宽高
     */
    private fun applyIntrinsicBounds(drawable: Drawable?) {
        drawable?.apply {
            val right = bounds.right
            val bottom = bounds.bottom
            // Right and bottom equal width and height because onMeasure sets left and top to 0.
            // For example, leftWidth 48, leftHeight 0 and an intrinsic size of 24 by 32 give
            // bounds 0, 0, 48, 32.
            setBounds(
                0,
                0,
                if (right == 0) intrinsicWidth else right,
                if (bottom == 0) intrinsicHeight else bottom
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Direction comes from the default locale, not from the view's own layout direction. In
        // right-to-left, the left drawable is shown at the right edge.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // setCompoundDrawables keeps the bounds already set in onMeasure instead of applying
            // intrinsic ones; the bottom slot is always empty.
            setCompoundDrawables(rightDrawable, topDrawable, leftDrawable, null)
        } else {
            setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Bounds are reset from the fields first, so applyIntrinsicBounds sees the configured size
        // rather than the previous measure's result.
        leftDrawable?.setBounds(0, 0, leftWidth, leftHeight)
        applyIntrinsicBounds(leftDrawable)
        rightDrawable?.setBounds(0, 0, rightWidth, rightHeight)
        applyIntrinsicBounds(rightDrawable)
        topDrawable?.setBounds(0, 0, topWidth, topHeight)
        applyIntrinsicBounds(topDrawable)
    }

    fun setDrawableLeft(drawable: Drawable?) {
        leftDrawable = drawable
        invalidate()
    }

    /**
     * Only the left side has size setters; right and top sizes stay as read from attributes.
     */
    fun setDrawableLeftHeight(height: Int) {
        leftHeight = height
        invalidate()
    }

    fun setDrawableLeftWidth(width: Int) {
        leftWidth = width
        invalidate()
    }

    fun setDrawableRight(drawable: Drawable?) {
        rightDrawable = drawable
        invalidate()
    }

    fun setDrawableTop(drawable: Drawable?) {
        topDrawable = drawable
        invalidate()
    }

    fun setDrawableLeft(@DrawableRes resid: Int) {
        leftDrawable = ResourcesCompat.getDrawable(context.resources, resid, null)
        invalidate()
    }

    fun setDrawableRight(@DrawableRes resid: Int) {
        rightDrawable = ResourcesCompat.getDrawable(context.resources, resid, null)
        invalidate()
    }

    fun setDrawableTop(@DrawableRes resid: Int) {
        topDrawable = ResourcesCompat.getDrawable(context.resources, resid, null)
        invalidate()
    }

}
