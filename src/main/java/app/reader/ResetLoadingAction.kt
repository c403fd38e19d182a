/*
 * Callback that turns off the given purchase dialog's loading indicator.
 */
package app.reader

import com.ellevan.romance.ui.reading.text.dialog.TxtChapterPurchaseDialog

class ResetLoadingAction(private val dialog: TxtChapterPurchaseDialog) : () -> Unit {
    override fun invoke() {
        dialog.showLoading(false)
    }
}
