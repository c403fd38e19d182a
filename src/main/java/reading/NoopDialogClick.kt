/*
 * Shared dialog action that does nothing with the dialog it receives.
 */
package reading

import com.ellevan.romance.widget.dialog.CommonDialog

object NoopDialogClick : Function1<CommonDialog, Unit> {
    override fun invoke(dialog: CommonDialog) {}
}
