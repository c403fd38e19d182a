/*
 * Shared dialog callback that ignores the click, for places that need a handler but no action.
 */
package prirelin

import com.ellevan.romance.widget.dialog.CommonDialog

object EmptyDialogHandler : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        // 空实现
    }
}
