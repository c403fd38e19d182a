/*
 * Runs ConsumeChapterTask for a chapter picked on the detail screen. It posts a loading state,
 * then launches the task in the view model's scope with the book id and the chapter's index.
 * Results go to ResetChapterHandler, and failures go to ConsumeErrorHandler through
 * ApiErrorCallback.
 */
package prirelin

import androidx.lifecycle.viewModelScope
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.ConsumeChapterTask
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity
import reading.viewmodel.callbacks.ConsumeErrorHandler
import reading.viewmodel.callbacks.ResetChapterHandler

class ChapterLoadHandler(
    private val activity: PrireLinDetailActivity
) : (Chapter) -> Unit {
    override fun invoke(chapter: Chapter) {
        val viewModel = activity.viewModel
        val bookId = activity.bookId
        val chapterIndex = chapter.index
        // postValue lets the loading state be set from any thread before the request starts.
        viewModel.stateLiveData.postValue(true)
        val scope = viewModel.viewModelScope
        val resetHandler = ResetChapterHandler(viewModel, bookId)
        val errorHandler = ConsumeErrorHandler(viewModel)
        viewModel.trackJob(
            PushCallback.launchScoped(
                ConsumeChapterTask(bookId, chapterIndex, resetHandler),
                ApiErrorCallback(errorHandler),
                scope = scope
            )
        )
    }

}
