package prirelin

import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog

class ChapterDialogHandler(
    private val activity: PrireLinDetailActivity, private val index: Int
) : (CommonDialog) -> Unit {
    /**
     * Opens the reader on the book; index is the reading position's chapter, where the reader
     * resumes. The dialog argument is unused.
     */
    override fun invoke(dialog: CommonDialog) {
        activity.novelDetail?.let { RouteUtils.openReader(activity, it) }
    }
}
