/*
 * Send-button click handler. It first records the commentwindow_send analytics event, then calls
 * NovelCommentInputView.sendComment for its view.
 */
package app.widget.callbacks

import app.analytics.trackEvent
import android.view.View
import com.ellevan.romance.widget.NovelCommentInputView

class CommentSendClickListener(
    private val commentInputView: NovelCommentInputView
) : (View) -> Unit {

    override fun invoke(view: View) {
        trackEvent("commentwindow_send", null)
        NovelCommentInputView.sendComment(commentInputView)
    }
}
