/*
 * Continue-reading click action that opens the book and logs a click event tagged with the book id
 * and type "visual".
 */
package prirelin

import app.analytics.trackEvent
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity

class ContinueClickAction(
    private val activity: PrireLinDetailActivity
) : () -> Unit {
    override fun invoke() {
        // Without loaded details nothing happens, so no read starts and no event is logged.
        activity.novelDetail ?: return
        activity.readBook(activity)
        trackEvent(
            "contentwindow_continue_click",
            listOf("bookid" to activity.bookId, "booktype" to "visual")
        )
    }
}
