/*
 * Starts Google sign-in after showing loading, launching the client's sign-in intent for a result
 * under the dialog's request code. The choice is logged with type 2 and "GG".
 */
package app.profile.upload

import android.view.View

import com.ellevan.romance.ui.login.LoginTypeDialog

import app.analytics.trackEvent
import analytics.Analytics

class GoogleLoginClick(val dialog: LoginTypeDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.showLoading(true)
        val signInIntent = dialog.googleSignInClient!!.getSignInIntent()
        dialog.startActivityForResult(signInIntent, dialog.requestCode)
        Analytics.logEvent("mypage_click_login_select", mapOf(
            "login_type" to "2",
        ))
        trackEvent("loginwindowlogin_choose", listOf("type" to "GG"))
    }
}
