/*
 * Forwards any view click to the comments dialog's onCommentInputClick, ignoring which view was
 * clicked.
 */
package story.reading.dialog

import android.view.View
import com.ellevan.romance.ui.reading.visual.dialog.NovelCommentsDialog

/**
 * Comment click listener.
 */
class CommentsClickListener(
    private val dialog: NovelCommentsDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.onCommentInputClick()
    }
}
