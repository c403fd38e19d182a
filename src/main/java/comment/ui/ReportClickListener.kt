/*
 * Handles a report click, with two checks first. A user without an active session is shown the
 * login dialog, and a user with ifRead false gets a notice dialog; both return without changing
 * anything. Otherwise the report is toggled in the row and sent with PushCallback.launchScoped
 * along with an undo lambda. A like that is still selected is then cleared and sent the same way.
 * The fragment manager is null when the context is not a BaseActivity, and it is passed to
 * showSafely as it is.
 */
package comment.ui

import android.view.View
import app.account.UserSession
import app.analytics.trackEvent
import app.launch.PushCallback
import app.request.likeComment
import app.request.reportComment
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.BaseActivity
import com.ellevan.baselibrary.base.BaseDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelCommentItem
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.widget.dialog.CommonDialog

internal class ReportClickListener(
    private val holder: CommentViewHolder,
    private val ifRead: Boolean,
    private val item: NovelCommentItem,
) : ((View) -> Unit) {


    override fun invoke(it: View) {
        val supportFragmentManager = (holder.itemView.context as? BaseActivity)
            ?.supportFragmentManager

        if (!UserSession.isActive) {
            LoginTypeDialog().showSafely(supportFragmentManager)
            return
        }

        if (!ifRead) {
            CommonDialog
                .createWithText("Notices", "Only readers of this story could report.",
                    ResourceHelper.getString(R.string.OK))
                .showSafely(supportFragmentManager)
            return
        }

        // The toggle changes the row and the item before any request, so the UI updates at once,
        // whatever the later result.
        CommentViewHolder.toggleReport(holder, item)
        val commentId = item.comment_id
        if (commentId != null) {
            // This is the state after the toggle; for example, unselected with 2 becomes selected
            // with 3, and true is sent.
            val report = holder.reportIcon.isSelected
            PushCallback.launchScoped({ reportComment(commentId.toInt(), report) }, { ReportRevertOnFailure(holder, item)() })

            // A comment cannot be reported and liked at the same time
            if (holder.reportIcon.isSelected && holder.likeIcon.isSelected) {
                CommentViewHolder.toggleLike(holder, item)

                val like = holder.likeIcon.isSelected
                PushCallback.launchScoped({ likeComment(commentId.toInt(), like) }, { LikeRevertOnFailure(holder, item)() })
            }
        }
        // The click is tracked even when comment_id is null, but not when either check above has
        // returned early.
        trackEvent("commentwindow_click", listOf("gesture" to "report"))
    }

    class ReportRevertOnFailure(
        private val holder: CommentViewHolder,
        private val item: NovelCommentItem,
    ) : () -> Unit {
        override fun invoke() {
            CommentViewHolder.toggleReport(holder, item)
        }
    }

    /**
     * This toggles the like back; it is passed only with the like-clearing request sent from this
     * handler.
     */
    class LikeRevertOnFailure(
        private val holder: CommentViewHolder,
        private val item: NovelCommentItem,
    ) : () -> Unit {
        override fun invoke() {
            CommentViewHolder.toggleLike(holder, item)
        }
    }
}
