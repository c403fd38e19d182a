/*
 * Click handler that hides the comment view's input, whichever view was clicked.
 */
package app.widget.callbacks

import android.view.View
import com.ellevan.romance.widget.NovelCommentInputView

class CommentInputClickAction(
    private val commentInputView: NovelCommentInputView
) : (View) -> Unit {

    override fun invoke(view: View) {
        commentInputView.hideInput()
    }
}
