/*
 * Requests the book's status for the detail screen. It posts a loading state, then launches
 * NovelStatusTask in the view model's scope. Results go to BookResetHandler, and failures go to
 * BookUnlockErrorHandler wrapped in ApiErrorCallback.
 */
package prirelin

import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.NovelStatusTask
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import reading.viewmodel.callbacks.BookResetHandler
import reading.viewmodel.callbacks.BookUnlockErrorHandler

class DetailLoadHandler(
    private val activity: PrireLinDetailActivity
) : () -> Unit {
    /**
     * Shows loading, then resets the book in the view model scope; the job is kept via trackJob.
     */
    override fun invoke() {
        val viewModel = activity.viewModel
        val bookId = activity.bookId
        viewModel.stateLiveData.postValue(true)
        val scope = viewModel.viewModelScope
        // Follows the same launch pattern as ChapterLoadHandler but works on the whole book, so
        // the task takes only the book id.
        val resetHandler = BookResetHandler(viewModel, bookId)
        val errorHandler = BookUnlockErrorHandler(viewModel)
        viewModel.trackJob(
            PushCallback.launchScoped(
                NovelStatusTask(bookId, resetHandler),
                ApiErrorCallback(errorHandler),
                scope = scope
            )
        )
    }

}
