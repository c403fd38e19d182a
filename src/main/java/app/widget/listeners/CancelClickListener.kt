/*
 * Cancel handler. It calls the dialog's negativeListener with the dialog if one is set, then
 * dismisses the dialog either way.
 */
package app.widget.listeners

import android.view.View
import com.ellevan.romance.widget.dialog.CommonDialog

class CancelClickListener(private val dialog: CommonDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(dialog) {
            if (negativeListener != null) {
                negativeListener?.invoke(this)
            }
            dismiss()
        }
    }
}
