/*
 * Function object for currency-change events. It ignores what the event carries and tells the held
 * purchase dialog to refresh its purchase state.
 */
package app.reader

import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog

class CurrencyChangeObserver(private val dialog: TxtChapterPurchaseDialog) :
    (UserCurrencyChangeEvent) -> Unit {
    override fun invoke(event: UserCurrencyChangeEvent) {
        dialog.refreshPurchaseState()
    }
}
