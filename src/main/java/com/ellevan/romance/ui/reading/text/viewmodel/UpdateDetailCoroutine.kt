/*
 * Runs one downloadNovelUpdate on the IO dispatcher. When needCallback is set, its Boolean result
 * reaches the view model as a chapter success or fail state.
 */
package com.ellevan.romance.ui.reading.text.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ellevan.romance.databean.NovelUpdateDetail
import app.novel.sync.downloadNovelUpdate

class UpdateDetailCoroutine(
    val needCallback: Boolean,
    val model: TxtBookReadingViewModel,
    val detail: NovelUpdateDetail
) {

    suspend operator fun invoke() {

        // Without a callback, the download's result is dropped and the state is left as it was.
        if (!needCallback) {
            withContext(Dispatchers.IO) { downloadNovelUpdate(detail, model) }
            return
        }

        if (withContext(Dispatchers.IO) { downloadNovelUpdate(detail, model) }) {
            model.updateState(ReadingState.LoadChapterSuccessState())
        } else {
            model.updateState(ReadingState.LoadChapterFailState())
        }
    }

}
