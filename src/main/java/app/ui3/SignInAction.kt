/*
 * Dismiss callback that opens a new SignInDialog on the main activity's fragment manager and does
 * not use the closing dialog.
 */
package app.ui3

import android.content.DialogInterface
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.main.MainActivity

class SignInAction(private val activity: MainActivity) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        SignInDialog().also {
            it.showSafely(activity.supportFragmentManager)
        }
    }
}
