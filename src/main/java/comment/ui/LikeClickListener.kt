/*
 * Handles a like click by flipping the like in the row first, then sending the new state with
 * PushCallback.launchScoped. A second lambda that toggles the like back is passed along with the
 * request. If the row ends up both liked and reported, the report is cleared and sent the same way
 * with its own undo lambda. When comment_id is null, only the local toggle happens, and the click
 * is still tracked.
 */
package comment.ui

import android.view.View
import app.analytics.trackEvent
import app.launch.PushCallback
import app.request.likeComment
import app.request.reportComment
import com.ellevan.romance.databean.NovelCommentItem

internal class LikeClickListener(
    private val holder: CommentViewHolder,
    private val item: NovelCommentItem,
) : ((View) -> Unit) {

    override fun invoke(it: View) {
        CommentViewHolder.toggleLike(holder, item)
        val commentId = item.comment_id
        if (commentId != null) {
            // This is read after the toggle, so the state sent is the new one; for example,
            // unselected with 5 becomes selected with 6, and true is sent.
            val like = holder.likeIcon.isSelected
            PushCallback.launchScoped({ likeComment(commentId.toInt(), like) }, { LikeRevertAction(holder, item)() })

            // A comment cannot be liked and reported at the same time
            if (holder.likeIcon.isSelected && holder.reportIcon.isSelected) {
                CommentViewHolder.toggleReport(holder, item)

                val report = holder.reportIcon.isSelected
                PushCallback.launchScoped({ reportComment(commentId.toInt(), report) }, { ReportRevertAction(holder, item)() })
            }
        }
        trackEvent("commentwindow_click", listOf("gesture" to "like"))
    }

    /**
     * This toggles the like again to undo it; toggling twice restores the state, except when the
     * zero floor has clamped the count.
     */
    class LikeRevertAction(
        private val holder: CommentViewHolder,
        private val item: NovelCommentItem,
    ) : () -> Unit {
        override fun invoke() {
            CommentViewHolder.toggleLike(holder, item)
        }
    }

    class ReportRevertAction(
        private val holder: CommentViewHolder,
        private val item: NovelCommentItem,
    ) : () -> Unit {
        override fun invoke() {
            CommentViewHolder.toggleReport(holder, item)
        }
    }
}
