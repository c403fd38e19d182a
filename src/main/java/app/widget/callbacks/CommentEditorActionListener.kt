/*
 * Lets the keyboard's send action submit the comment in the given input view. It returns true only
 * for IME_ACTION_SEND, so other editor actions keep their default handling.
 */
package app.widget.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ellevan.romance.widget.NovelCommentInputView

class CommentEditorActionListener(
    private val commentInputView: NovelCommentInputView
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEND) {
            NovelCommentInputView.sendComment(commentInputView)
            true
        } else {
            false
        }
    }
}
