/*
 * Receives the Facebook login outcome for the login-type dialog. Cancellation hides the dialog's
 * loading indicator and shows a toast. An error while an access token is still current logs out
 * and restarts the read-permission login; any other error hides loading and toasts the message.
 * Success marks the view model busy and launches a login request in its scope.
 */
package app.profile.upload

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ellevan.romance.R
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.ui.login.LoginTypeDialog

import androidx.lifecycle.viewModelScope

import app.launch.PushCallback
import app.request.LoadingResetErrorHandler
import app.request.LoginTask
import app.ui.toJsonString
import app.util.ResourceHelper

class FacebookLoginCallback(val dialog: LoginTypeDialog) : FacebookCallback<LoginResult> {
    override fun onCancel() {
        dialog.showLoading(false)
        ResourceHelper.showResToast(R.string.cancel_login)
    }

    override fun onError(error: FacebookException) {
        // With a token still present the failure is not shown; the session is cleared and login
        // starts again, so loading stays visible.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
            dialog.loginManager.logInWithReadPermissions(
                dialog,
                dialog.callbackManager,
                dialog.permissions
            )
            return
        }

        dialog.showLoading(false)
        // No toast appears when the exception has no message.
        error.message?.let { ResourceHelper.showToast(it) }
    }

    override fun onSuccess(result: LoginResult) {
        result.toJsonString()

        with(dialog.viewModel) {
            stateLiveData.postValue(true)

            val token = result.accessToken.token
            val userId = result.accessToken.userId
            val login = LoginRequest.facebookLogin(userId, token)
            // Success goes to LoginSuccessHandler and failures to LoginErrorHandler2 inside
            // LoadingResetErrorHandler; viewModelScope cancels the job when the view model is
            // cleared.
            PushCallback.launchScoped(
                LoginTask(login, LoginSuccessHandler(this, result)),
                LoadingResetErrorHandler(LoginErrorHandler2(this)),
                scope = viewModelScope
            ).also { trackJob(it) }
        }
    }
}
