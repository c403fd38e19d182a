/*
 * Click handler for the chapter purchase dialog. It opens the purchase screen for the dialog's
 * book and current chapter index, then logs recharge_click_purchase with both values as strings.
 */
package app.reader

import android.view.View
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog
import com.ellevan.romance.utils.RouteUtils
import analytics.Analytics

class RechargeClickListener(private val dialog: TxtChapterPurchaseDialog) :
    (View) ->
    Unit {
    override fun invoke(v: View) {
        val context = dialog.context
        val bookId = dialog.bookId
        val index = dialog.theChapter.index
        // Throws if the dialog has no context, and in that case no event is logged.
        RouteUtils.openPurchase(context!!, bookId, index)
        Analytics.logEvent(
            "recharge_click_purchase", mapOf(
                "book_id" to bookId.toString(),
                "chapter_index" to dialog.theChapter.index.toString(),
                "book_type" to "2"
            )
        )
    }
}
