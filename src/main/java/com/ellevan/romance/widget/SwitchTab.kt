/*
 * A horizontal tab row whose children carry their Int index as a tag and use clickListener. A
 * click on another tab selects it and reports onTabSelected. A click on the current tab reports
 * onDoubleTap if it comes within 500 ms of the previous click, and onReselected otherwise.
 * setCurrentItem goes through performClick, so a change made from code runs the same path as a
 * tap.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class SwitchTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Starts at 0 with no child marked selected, so a first tap on child 0 counts as a reselect,
     * not a selection.
     */
    private var currentIndex: Int = 0
    var tabChangeListener: TabChangeListener? = null

    val clickListener = object : OnClickListener {
        var lastClickTime: Long = 0
        override fun onClick(v: View) {
            // A tag that is missing or not an Int makes this cast throw.
            val clickedIndex = v.getTag() as Int
            if (clickedIndex == currentIndex) {
                // 当点击当前tab时
                // 短时间内连续点击两次时回调onDoubleTap
                if (System.currentTimeMillis() - lastClickTime < 500) { // 判断是否短时间内再次点击
                    tabChangeListener?.onDoubleTap()
                } else {
                    tabChangeListener?.onReselected()
                }
            } else {
                // 当点击不同tab时，切换到该tab
                selectTab(clickedIndex)
                tabChangeListener?.onTabSelected(clickedIndex)
            }
            currentIndex = clickedIndex
            lastClickTime = System.currentTimeMillis()
        }
    }

    init {
        this.setOrientation(LinearLayout.HORIZONTAL)
    }

    /**
     * Only updates the selected flags and currentIndex; no listener is called, so code that calls
     * it directly gets no callback.
     */
    fun selectTab(index: Int) {
        currentIndex = index
        val count = getChildCount()
        for (i in 0 until count) {
            val childView = getChildAt(i)
            childView.setSelected(index==i)
        }
    }

    fun setCurrentItem(index: Int) {
        // An index outside the children is ignored.
        if (index >= this.getChildCount() || index < 0) {
            return
        }
        val take = getChildAt(index)
        // Through the child's click listener, asking for the index already current gives
        // onReselected or onDoubleTap, not onTabSelected.
        take.performClick()
    }

    fun getCurrentItem(): Int = currentIndex

    interface TabChangeListener {
        fun onTabSelected(index: Int)
        fun onReselected() // 主动点击当前Tab
        fun onDoubleTap() // 连续点击两次当前Tab
    }

}
