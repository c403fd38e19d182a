/*
 * Unlocks one chapter through the API while the dialog shows loading. It then takes the cost off
 * the matching currency button, refreshes the user's currency and closes the dialog. run suspends,
 * so it must be called from a coroutine, and its steps run strictly in order.
 */
package app.reader

import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.UnlockChapterRequest
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog
import app.binding.CurrencyButtonBaseBinding
import app.http.ApiServiceFactory
import app.account.UserSession

class UnlockChapterCoroutine(
    private val dialog: TxtChapterPurchaseDialog,
    private val bookId: Int,
    private val chapterId: Int
) {
    suspend fun run() {
        dialog.showLoading(true)
        val api = ApiServiceFactory.createApiService()
        val param = UnlockChapterRequest(book_id = bookId, chapter_index = chapterId)
        // The result may be null, and in that case only the button update is skipped.
        val consumeResult: ConsumeResult? = api.unlockChapter(param).execute()
        // The purchase listener receives the chapter index before the result is checked, so it
        // fires even when the result is null.
        dialog.onPurchaseListener?.invoke(chapterId)
        if (consumeResult != null) {
            // Cost is taken off the button showing that prop: the first button for prop id 2 and
            // the second for prop id 0; other ids show nothing.
            when (consumeResult.prop_id) {
                2 -> {
                    (dialog.binding as CurrencyButtonBaseBinding).firstButton.countDown(consumeResult.cost_prop_number.toLong())
                }
                0 -> {
                    (dialog.binding as CurrencyButtonBaseBinding).secondButton.countDown(consumeResult.cost_prop_number.toLong())
                }
            }
        }
        // Currency is refreshed and the dialog dismissed whichever prop id came back.
        UserSession.refreshCurrency()
        dialog.dismiss()
    }
}
