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
        val param = UnlockChapterRequest(bookId = bookId, chapterId = chapterId)
        val consumeResult: ConsumeResult? = api.unlockChapter(param).execute()
        // The purchase listener fires whether or not a consume result came back.
        dialog.onPurchaseListener?.invoke(chapterId)
        if (consumeResult != null) {
            // Cost is shown on the first button for prop id 0 and the second for prop id 2; other
            // ids show nothing.
            when (consumeResult.prop_id) {
                0 -> {
                    (dialog.binding as CurrencyButtonBaseBinding).firstButton.showCost(consumeResult.cost_prop_number)
                }
                2 -> {
                    (dialog.binding as CurrencyButtonBaseBinding).secondButton.showCost(consumeResult.cost_prop_number)
                }
            }
        }
        // Currency is refreshed and the dialog dismissed on every completed call, including a null
        // result.
        UserSession.refreshCurrency()
        dialog.dismiss()
    }
}
