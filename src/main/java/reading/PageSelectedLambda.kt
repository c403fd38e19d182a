/*
 * Handles a page selection. It hides the reader's mask if it is showing, then launches a
 * chapter-list load for the current book on the activity's lifecycleScope. The result goes to a
 * ChapterLoadCallback bound to the received id, which jumps the loader to that chapter, and errors
 * go to an ApiErrorCallback.
 */
package reading

import androidx.lifecycle.lifecycleScope
import app.launch.PushCallback
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import app.binding.ReaderBinding
import app.request.ApiErrorCallback
import app.request.ChapterListLoader

class PageSelectedLambda(private val activity: TxtBookReadingActivity) : Function1<Int, Unit> {
    override fun invoke(chapterId: Int) {
        val view = (activity.binding as ReaderBinding).ivMask
        // 0 is View.VISIBLE and 8 is View.GONE, so the mask is hidden only when it is currently
        // visible.
        if (view.getVisibility() == 0) {
            val maskView = (activity.binding as ReaderBinding).ivMask
            maskView.setVisibility(8)
        }
        val bookId = activity.novelDetail.book_id
        val lifecycleScope = activity.lifecycleScope
        // The id passed to this lambda is what ChapterLoadCallback later looks up in collBook to
        // choose the chapter to jump to.
        val callback = ChapterLoadCallback(activity, chapterId)
        PushCallback.launchScoped(
            { ChapterListLoader.load(null, bookId, callback) },
            ApiErrorCallback(null),
            null,
            0L,
            lifecycleScope
        )
    }
}
