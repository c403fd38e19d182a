/*
 * Dialog button handler that only tells the optional BaseAction the flow has finished.
 */
package permission.ui

import com.ellevan.romance.widget.dialog.CommonDialog

class DialogDismissAction(private val callBack: BaseAction? = null) : Function1<CommonDialog, Unit>{
    override fun invoke(it: CommonDialog) {
        callBack?.onFinish()
    }
}
