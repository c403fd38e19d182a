/*
 * Every item gets the same four offsets; the constructor takes left, right, top, bottom, unlike
 * Rect's order.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same pixel margins around every item of the list.
 */
class SpacingItemDecoration(
    private val left: Int,
    private val right: Int,
    private val top: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbours add up: a top of 8 and a bottom of 8 leave 16 pixels between items in a
        // vertical list.
        outRect.set(left, top, right, bottom)
    }
}
