/*
 * Click handler that dismisses the login-type dialog, ignoring which view was clicked.
 */
package app.profile.upload

import android.view.View

import com.ellevan.romance.ui.login.LoginTypeDialog

class DismissDialogClick(val dialog: LoginTypeDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
