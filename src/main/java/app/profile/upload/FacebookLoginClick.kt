/*
 * Starts the Facebook login with the dialog's read permissions after showing loading. The result
 * comes back through the dialog's callback manager, and the choice is logged with login type 1 and
 * "FB".
 */
package app.profile.upload

import android.view.View

import com.ellevan.romance.ui.login.LoginTypeDialog

import java.util.Objects

import app.analytics.trackEvent
import analytics.Analytics

class FacebookLoginClick(val dialog: LoginTypeDialog) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.showLoading(true)
        Objects.toString(dialog.permissions)
        dialog.loginManager.logInWithReadPermissions(
            dialog,
            dialog.callbackManager,
            dialog.permissions
        )
        Analytics.logEvent("mypage_click_login_select", mapOf(
            "login_type" to "1",
        ))
        trackEvent("loginwindowlogin_choose", listOf("type" to "FB"))
    }
}
