package com.ellevan.romance.ui.reading.text.viewmodel

import androidx.lifecycle.viewModelScope
import com.ellevan.romance.databean.execute
import app.http.ApiServiceFactory
import kotlinx.coroutines.flow.FlowCollector
import app.launch.PushCallback
import app.novel.sync.CheckChapterUpdates
import app.novel.sync.FetchChapterTask
import app.novel.sync.SilentApiErrorA
import app.novel.sync.SilentApiErrorB
import app.novel.sync.SilentApiErrorC
import app.novel.sync.UploadBookArchive

class ReadingEventCollector<T>(
    private val model: TxtBookReadingViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only ReadingEvent values arrive here; any other type fails this cast with a
        // ClassCastException.
        val event = value as ReadingEvent

        // Each event starts its own coroutine, so several loads can run at once and the last to
        // finish sets the state.
        when (event) {
            is ReadingEvent.LoadArchiveEvent ->
                PushCallback.launchScoped(
                    onError = SilentApiErrorB,
                    scope = model.viewModelScope
                ) {

                    // A failure in this request or in execute goes to SilentApiErrorB and leaves
                    // the state unchanged.
                    val archive = ApiServiceFactory.createApiService()
                        .getNovelArchive(event.bookId)

                    model.updateState(
                        ReadingState.LoadArchiveSuccessState(
                            archive.execute()
                        )
                    )
                }

            is ReadingEvent.LoadChapterEvent ->
                PushCallback.launchScoped(
                    onError = SilentApiErrorC,
                    scope = model.viewModelScope,
                    block = CheckChapterUpdates(event.bookId, event.chapterId, model)
                )

            is ReadingEvent.GetAllChapterEvent ->
                PushCallback.launchScoped(
                    onError = SilentApiErrorA,
                    scope = model.viewModelScope,
                    block = FetchChapterTask(0)
                )

            is ReadingEvent.SaveArchiveEvent ->
                PushCallback.launchScoped(
                    scope = model.viewModelScope,
                    block = UploadBookArchive(event.archive)
                )
        }

    }
}
