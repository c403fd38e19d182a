/*
 * Dialog action that opens the purchase route for the activity's book at the chapter index fixed
 * when it was created. The dialog argument is not used.
 */
package reading

import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog

class ChapterDialogClick(private val activity: TxtBookDetailActivity, private val chapterIndex: Int) : Function1<CommonDialog, Unit> {
    override fun invoke(dialog: CommonDialog) {
        val context = activity.getBaseActivity()
        val bookId = activity.bookId
        RouteUtils.openPurchase(context, bookId, chapterIndex)
    }
}
