/*
 * Spaces the items of a two-column RecyclerView grid. Even adapter positions are the left column
 * and odd positions the right. Each item gets a full 12 dp on its outer side and half on its inner
 * side, so two neighbours together leave a full gap between them.
 */
package app.mine

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceHelper

/**
 * Spacing of the two-column novel grid: outer edges get a full gap, the middle half a gap from
 * each side.
 */
class NovelGridDecoration : RecyclerView.ItemDecoration() {
    private val space = ResourceHelper.dpToPx(12)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Trace: position 0 gets left 12 dp and right 6 dp, and position 1 gets left 6 dp and
        // right 12 dp, which makes the middle gap 12 dp.
        val left = position % 2 == 0
        outRect.left = if (left) space else space / 2
        outRect.right = if (left) space / 2 else space
        // Every item gets the full gap above it, the first row included.
        outRect.top = space
    }
}
