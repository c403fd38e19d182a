/*
 * Runs after a comment is posted. It passes the comment, even if null, to
 * PutCommentEvent.postEvent, then records the send-success analytics event.
 */
package app.widget.callbacks

import app.analytics.trackEvent
import com.ellevan.romance.databean.NovelCommentItem
import com.ellevan.romance.databean.event.PutCommentEvent

object CommentPostedHandler : (NovelCommentItem?) -> Unit {

    override fun invoke(comment: NovelCommentItem?) {
        PutCommentEvent.postEvent(comment)
        trackEvent("commentwindow_send_success", null)
    }
}
