/*
 * Dialog retry action that reloads the same chapterIndex it was built with, rather than the next
 * one; the dialog itself is ignored.
 */
package prirelin

import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.widget.dialog.CommonDialog

class ChapterRetryHandler(
    private val activity: PrireLinReadingActivity,
    private val chapterIndex: Int
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        activity.viewModel.loadChapter(
            activity.mNovel.book_id,
            chapterIndex,
            false
        )
    }
}
