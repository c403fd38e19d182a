/*
 * Run to collapse a NovelDescriptionView's text. A tag that is not a String leaves the text empty.
 */
package callback

import android.text.TextUtils
import com.ellevan.romance.ui.widget.NovelDescriptionView

/**
 * Folds the description back to its line count, ending in an ellipsis; the full text is kept in
 * the description's tag.
 */
class ExpandRunnable(
    private val view: NovelDescriptionView,
    private val lines: Int
) : Runnable {
    override fun run() {
        val descView = view.descView
        descView.maxLines = lines
        descView.ellipsize = TextUtils.TruncateAt.END
        descView.text = descView.tag as? String
    }
}
