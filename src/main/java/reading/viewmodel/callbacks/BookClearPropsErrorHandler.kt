/*
 * Error callback that clears the book detail's props.
 */
package reading.viewmodel.callbacks

import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel

/**
 * A failed prop load leaves the book without a story card.
 */
class BookClearPropsErrorHandler(
    private val vm: BookDetailViewModel
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // postValue may be called from any thread and delivers on the main thread. The exception
        // itself is ignored.
        vm.propsLiveData.postValue(null)
    }
}
