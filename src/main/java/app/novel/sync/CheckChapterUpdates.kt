/*
 * Asks the server whether one chapter has newer content, then updates the reading view model's
 * state from the answer. The request carries the locally stored version of the chapter. An empty
 * or missing list means there is nothing to update, so the state depends only on whether the
 * chapter file is already on disk. Otherwise, each returned detail gets its own
 * UpdateDetailCoroutine launched in viewModelScope.
 */
package app.novel.sync

import androidx.lifecycle.viewModelScope
import app.config.ReaderPrefs
import app.http.ApiServiceFactory
import app.storage.ChapterFiles
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateVersion
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.reading.text.viewmodel.ReadingState
import com.ellevan.romance.ui.reading.text.viewmodel.TxtBookReadingViewModel
import com.ellevan.romance.ui.reading.text.viewmodel.UpdateDetailCoroutine
import app.launch.PushCallback

suspend fun checkChapterUpdates(
    bookId: Int,
    chapterId: Int,
    vm: TxtBookReadingViewModel
) {
    val version = ReaderPrefs.getBookVersion(bookId, chapterId)
    val updateRequest = NovelUpdateRequest(
        book_id = bookId,
        versions = listOf(NovelUpdateVersion(chapterId, version))
    )
    
    val response = ApiServiceFactory.createApiService()
        .updateBook(updateRequest).execute()
    
    vm.apply {
        if (response?.list.isNullOrEmpty()) {
            val file = ChapterFiles.getChapterFile(bookId, chapterId)
            if (file.exists()) {
                updateState(ReadingState.LoadChapterSuccessState())
            } else {
                updateState(ReadingState.LoadChapterFailState())
            }
        } else {
            response?.list?.forEachIndexed { index, detail ->
                val isFirstDownload = index == 0
                PushCallback.launchScoped(
                    { UpdateDetailCoroutine(isFirstDownload, vm, detail)() }, scope = viewModelScope
                )
            }
        }
    }
}
