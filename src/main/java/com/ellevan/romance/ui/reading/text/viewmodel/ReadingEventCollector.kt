/*
 * Turns each ReadingEvent read from the view model's channel into a job launched in the view
 * model's scope. Archive loads send their result back through updateState, and chapter checks pass
 * the model to checkChapterUpdates. The other two events only start their task. Each branch has
 * its own error handler, except the save, which passes none.
 */
package com.ellevan.romance.ui.reading.text.viewmodel

import androidx.lifecycle.viewModelScope
import com.ellevan.romance.databean.execute
import app.http.ApiServiceFactory
import kotlinx.coroutines.flow.FlowCollector
import app.launch.PushCallback
import app.novel.sync.checkChapterUpdates
import app.novel.sync.fetchChapterTask
import app.novel.sync.IgnoredApiError
import app.novel.sync.SilentApiError
import app.novel.sync.NoOpApiError
import app.novel.sync.uploadBookArchive

class ReadingEventCollector<T>(
    private val model: TxtBookReadingViewModel
) : FlowCollector<T> {

    /**
     * The flow's collect calls this once per event. Each branch only launches a job, so emit
     * returns at once, and jobs for successive events can overlap and finish in any order.
     */
    override suspend fun emit(value: T) {
        // The cast throws if the flow carries anything but a ReadingEvent, so this collector only
        // suits the view model's ReadingEvent flow.
        val event = value as ReadingEvent

        when (event) {
            is ReadingEvent.LoadArchiveEvent ->
                PushCallback.launchScoped(
                    onError = SilentApiError,
                    scope = model.viewModelScope,
                    block = {

                    // A failure in this request or in execute goes to SilentApiError and leaves
                    // the state unchanged.
                    val archive = ApiServiceFactory.createApiService()
                        .getBookArchive(event.bookId)

                    model.updateState(
                        ReadingState.LoadArchiveSuccessState(
                            archive.execute()
                        )
                    )
                })

            is ReadingEvent.LoadChapterEvent ->
                PushCallback.launchScoped(
                    onError = NoOpApiError,
                    scope = model.viewModelScope,
                    block = { checkChapterUpdates(event.bookId, event.chapterId, model) }
                )

            is ReadingEvent.GetAllChapterEvent ->
                PushCallback.launchScoped(
                    onError = IgnoredApiError,
                    scope = model.viewModelScope,
                    block = { fetchChapterTask(0) }
                )

            is ReadingEvent.SaveArchiveEvent ->
                PushCallback.launchScoped(
                    scope = model.viewModelScope,
                    block = { uploadBookArchive(event.archive) }
                )
        }

    }
}
