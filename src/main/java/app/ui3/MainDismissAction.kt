/*
 * Dismiss callback that opens the present prop dialog on MainActivity after another dialog closes.
 */
package app.ui3

import android.content.DialogInterface
import com.ellevan.romance.ui.main.MainActivity

class MainDismissAction(private val activity: MainActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.showPresentPropDialog()
    }
}
