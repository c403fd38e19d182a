package prirelin

import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog

class ChapterDialogHandler(
    private val activity: PrireLinDetailActivity, private val index: Int
) : (CommonDialog) -> Unit {
    /**
     * Opens the purchase screen for the book and the chapter that could not be unlocked (index, the
     * reading position's chapter); the dialog argument is unused.
     */
    override fun invoke(dialog: CommonDialog) {
        RouteUtils.openPurchase(activity, activity.bookId, index)
    }
}
