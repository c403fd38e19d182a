/*
 * Success callback of a book reset, which posts to BookDetailViewModel's live data and reloads the
 * book.
 */
package reading.viewmodel.callbacks

import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.ui.reading.visual.viewmodel.BookDetailViewModel

/**
 * After the book was started over: shows what it cost, then reloads the book and its chapters.
 */
class BookResetHandler(
    private val vm: BookDetailViewModel,
    private val bookId: Int
) : (ConsumeResult?) -> Unit {
    override fun invoke(result: ConsumeResult?) {
        // The loading state ends first, whatever the result.
        vm.stateLiveData.postValue(false)
        // A null result posts no cost, but the book and its chapters are still reloaded.
        result?.let { vm.consumeResultLiveData.postValue(it) }
        vm.loadNovelDetail(bookId, false)
        vm.loadChapter(bookId, false)
    }
}
