/*
 * Dialog callback that ends the process with exit status zero.
 */
package app.ui3

import com.ellevan.romance.widget.dialog.CommonDialog
import kotlin.system.exitProcess

object ExitAppAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        exitProcess(0)
    }
}
