/*
 * Shared stateless dialog callback that does nothing when invoked.
 */
package app.setting.ui

import com.ellevan.romance.widget.dialog.CommonDialog

object EmptyDialogAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
    }
}
