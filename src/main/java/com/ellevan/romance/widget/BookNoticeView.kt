/*
 * Overlay that shows a notice text in an inflated two-column layout and hides itself on a touch
 * that lands outside an anchor view. Setting anchorView snapshots that view's screen rectangle
 * into anchorRangeX and anchorRangeY. onInterceptTouchEvent compares each touch's raw coordinates
 * with that snapshot and sets the overlay GONE when the touch falls outside, still passing the
 * event to super. showNotice makes it visible again and replaces the text.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SizeUtils
import com.ellevan.romance.R
import app.binding.TwoColumnTextBinding
import me.jessyan.autosize.utils.ScreenUtils
import app.util.ResourceHelper

class BookNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        /**
         * Null text keeps the previous text but still makes the view visible and remeasures the
         * layout root.
         */
        fun showNotice(v: BookNoticeView, text: String?) {
            if (v.visibility == GONE) v.visibility = VISIBLE
            text?.let {
                v.binding.leftText.text = it
            }
            v.binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        }
    }

    val binding = DataBindingUtil.inflate<TwoColumnTextBinding>(LayoutInflater.from(context), R.layout.layout_novel_notice, this, true)


    init {
        binding.rightColumn.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Places the right column below the status bar plus 36dp.
            val top = ScreenUtils.getStatusBarHeight() + ResourceHelper.dpToPx(36)
            params.topMargin = top
            layoutParams = params
        }
    }

    var anchorView: View? = null
        set(value) {
            // Bounds come from the anchor's screen position at the moment of assignment; assigning
            // null leaves the arrays untouched, but the null check in onInterceptTouchEvent then
            // ignores them.
            field = value
            if (value != null) {
                val measure = SizeUtils.measureView(value)
                val width = SizeUtils.getMeasuredWidth(value)
                val loc = IntArray(2)
                value.getLocationOnScreen(loc)
                anchorRangeX[0] = loc[0]
                anchorRangeX[1] = loc[0] + width
                anchorRangeY[0] = loc[1]
                anchorRangeY[1] = loc[1] + measure[1]
            }
        }

    private val anchorRangeX = IntArray(2)
    private val anchorRangeY = IntArray(2)
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val x = ev?.rawX ?: 0f
        val y = ev?.rawY ?: 0f
        val xr = anchorRangeX
        val yr = anchorRangeY

        // Bounds are exclusive. Example: with an anchor spanning x 100 to 300, a touch at raw x
        // 200 within the vertical range keeps the notice, while x 100 or 350 hides it.
        if (anchorView != null && xr[0] < x && x < xr[1] && yr[0] < y && y < yr[1]) {
        } else if (visibility == VISIBLE) {
            visibility = GONE
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun showNotice(text: String?) = showNotice(this, text)
}
