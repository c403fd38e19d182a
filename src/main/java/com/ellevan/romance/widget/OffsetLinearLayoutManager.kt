/*
 * Works out a vertical scroll offset for lists whose items differ in height. It records each
 * visible item's height after every layout and adds up those heights for the items above the first
 * visible one.
 */
package com.ellevan.romance.widget

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetLinearLayoutManager protected constructor(
) : LinearLayoutManager(null) {

    /**
     * Maps each adapter position to the last height measured for it; an entry stays until that
     * position is measured again.
     */
    private val heightMap = HashMap<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        // An empty list, or any exception while measuring, gives 0. Example: the first visible
        // position is 2, with its top at -30 and recorded heights 100 and 120 above it, so the
        // offset is 30 + 220 = 250.
        return if (childCount == 0) 0 else try {
            val firstChildPosition = findFirstVisibleItemPosition()
            val firstChildView = findViewByPosition(firstChildPosition)
            // The recorded heights of the items above the first visible one are added to its offset.
            var offset = 0 - (firstChildView?.top ?: 0)
            for (i in 0 until firstChildPosition) offset += heightMap[i] ?: 0
            offset
        } catch (e: Exception) {
            0
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val startPos = findFirstVisibleItemPosition()
        val endPos = findLastVisibleItemPosition()
        // When nothing is visible, startPos is -1 and the loop is skipped.
        if (startPos in 0..endPos) {
            for (index in startPos..endPos) {
                val itemView: View? = findViewByPosition(index)
                if (itemView != null) {
                    heightMap[index] = itemView.height
                }
            }
        }
    }
}
