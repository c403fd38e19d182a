/*
 * Handles a click on the book reset control: it builds a confirmation message, opens a
 * CommonDialog, and logs a click event. When the archive's reset cost is positive, the message
 * shows that cost with a money icon bitmap drawn inline; otherwise it is a plain confirm text.
 * Confirming runs the chapter dialog's onRereadClick callback.
 */
package story.reading.dialog

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import app.analytics.trackEvent
import app.util.ResourceHelper
import app.widget.callbacks.ImageTextSpan
import com.ellevan.romance.R
import com.ellevan.romance.ui.reading.visual.dialog.NovelChapterDialog
import com.ellevan.romance.widget.dialog.CommonDialog

/**
 * Click listener that asks to confirm resetting the book and logs the click.
 */
class ChapterResetClick(
    private val dialog: NovelChapterDialog
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A missing archive or a missing cost counts as 0, which picks the plain message.
        val cost = dialog.novelArchive?.reset_book_cost ?: 0
        val message: SpannableString = if (cost > 0) {
            val text = ResourceHelper.getString(R.string.reading_dialog_rest_book_text).format(cost, "[key]")
            SpannableString(text).apply {
                val span = ImageTextSpan(
                    ResourceHelper.loadBitmap(R.mipmap.money_icon),
                    ResourceHelper.dpToPx(16),
                    ResourceHelper.dpToPx(16)
                )
                // image span over the "[key]" placeholder
                val start = text.indexOf("[key]")
                // 5 is the length of "[key]", so the image covers exactly the placeholder text;
                // for example, start 10 spans 10 until 15.
                setSpan(span, start, start + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString(ResourceHelper.getString(R.string.s_reset_confirm_message))
        }

        CommonDialog.create(
            "",
            message,
            ResourceHelper.getString(R.string.s_reset_confirm),
            ResourceHelper.getString(R.string.s_cancel),
            ResetConfirmListener(dialog),
            {}
        ).showSafely(dialog.childFragmentManager)

        // The event is logged as soon as the dialog is shown, whether or not the user later
        // confirms.
        trackEvent(
            "contentwindow_restart_click",
            listOf("bookid" to dialog.bookId, "booktype" to "visual")
        )
    }

    /**
     * Confirm handler that ignores the CommonDialog it receives and only calls the chapter
     * dialog's onRereadClick, doing nothing when that callback is null.
     */
    class ResetConfirmListener(
        private val dialog: NovelChapterDialog
    ) : (CommonDialog) -> Unit {
        override fun invoke(dialog: CommonDialog) {
            // The this qualifier is needed because the parameter shadows the field of the same
            // name.
            this.dialog.onRereadClick?.invoke()
        }
    }
}
