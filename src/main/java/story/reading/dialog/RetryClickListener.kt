package story.reading.dialog

import android.view.View
import com.ellevan.romance.ui.reading.visual.dialog.NovelChapterDialog

/**
 * Click listener that invokes the dialog's onResetClick callback.
 */
class RetryClickListener(
    private val dialog: NovelChapterDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        // If onResetClick is null, the click has no effect.
        dialog.onResetClick?.invoke()
    }
}
