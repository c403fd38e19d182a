/*
 * Click callback for a chapter on the detail screen that asks the view model to buy that chapter's
 * index in the current book.
 */
package prirelin

import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity

class ChapterClickHandler(
    private val activity: PrireLinDetailActivity
) : (Chapter) -> Unit {
    override fun invoke(chapter: Chapter) {
        activity.viewModel.buyChapter(
            activity.bookId,
            chapter.index,
            false,
            null,
            null
        )
    }
}
