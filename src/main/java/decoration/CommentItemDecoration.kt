/*
 * Gives each comment row a gap below it.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceHelper

/**
 * Space between the rows of the comment list.
 */
class CommentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Applied to every row, the last one included. Only the bottom edge is set, so the other
        // sides stay 0.
        outRect.bottom = ResourceHelper.dpToPx(16)
    }
}
