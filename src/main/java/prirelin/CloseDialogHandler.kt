/*
 * Dialog callback that closes the reading activity, ignoring which dialog fired it.
 */
package prirelin

import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity
import com.ellevan.romance.widget.dialog.CommonDialog

class CloseDialogHandler(
    private val activity: PrireLinReadingActivity
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        activity.finish()
    }
}
