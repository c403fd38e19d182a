package com.ellevan.romance.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetLinearLayoutManager protected constructor(
) : LinearLayoutManager(null) {

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // With no children the offset is 0. Any exception inside the block also gives 0.
        return if (childCount == 0) 0 else try {
            val firstChildPosition = findFirstVisibleItemPosition()
            val firstChildView = findViewByPosition(firstChildPosition)
            // A first visible position above 0 jumps to the catch and returns 0, so a real offset
            // is only computed while item 0 is visible.
            if (firstChildPosition > 0)
                throw NullPointerException()
            // For example, item 0 with top = -120 gives an offset of 120.
            0 - (firstChildView?.top ?: 0)
        } catch (e: Exception) {
            0
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val startPos = findFirstVisibleItemPosition()
        val endPos = findLastVisibleItemPosition()
        // The position -1 (nothing visible) is skipped by this range check.
        if (startPos in 0..endPos) {
            for (index in startPos until endPos) {
                val itemView: View? = getChildAt(index)
                if (itemView != null) {
                    itemView.height
                    throw NullPointerException()
                }
            }
        }
    }
}
