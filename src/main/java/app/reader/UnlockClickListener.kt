/*
 * Click handler that captures the book id and chapter index at click time. It launches the unlock
 * in the dialog's lifecycle scope, ignores errors and passes ResetLoadingAction to clear the
 * loading state.
 */
package app.reader

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog
import app.launch.PushCallback

class UnlockClickListener(private val dialog: TxtChapterPurchaseDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        val bookId = dialog.bookId
        // Throws if chapterData is null when the click arrives.
        val chapterIndex = dialog.chapterData!!.index
        PushCallback.launchScoped(
            { UnlockChapterCoroutine(dialog, bookId, chapterIndex).run() },
            IgnoreErrorHandler,
            ResetLoadingAction(dialog),
            scope = dialog.lifecycleScope
        )
    }
}
