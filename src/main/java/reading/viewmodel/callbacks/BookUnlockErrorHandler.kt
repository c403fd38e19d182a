/*
 * Error callback of a book reset, which ends its loading state.
 */
package reading.viewmodel.callbacks

import app.util.ResourceHelper
import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel

/**
 * A failed book reset hides the loading state and shows the server's message.
 */
class BookUnlockErrorHandler(
    private val vm: BookDetailViewModel
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        vm.stateLiveData.postValue(false)
        // An exception without a message still ends loading but shows no toast.
        e.message?.let { ResourceHelper.showToast(it) }
    }
}
