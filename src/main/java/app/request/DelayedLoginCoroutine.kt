/*
 * Performs a device login after a delay, with LoginHelper.isLoggingIn stopping overlapping calls.
 * The request is signed by LoginHelper and sent. On success the account is stored and push is
 * synced. The login events are emitted whether or not an account came back, and the callback then
 * gets the account or null.
 */
package app.request

import app.account.UserSession
import app.config.ReaderPrefs
import app.http.ApiServiceFactory
import app.push.PushSetup
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.UserAccountChangeEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.utils.FlowBus

suspend fun delayedLogin(delay: Long, success: ((UserAccount?) -> Unit)?) {
    // A call made while a login is running returns at once and never invokes success.
    if (LoginHelper.isLoggingIn) {
        return
    }
    LoginHelper.isLoggingIn = true
    kotlinx.coroutines.delay(delay)
    val loginRequest = LoginRequest.deviceLogin()
    val result = loginRequest?.let { LoginHelper.signLoginRequest(it) }
    // A missing device request or failed signing clears the flag and returns with no events and no
    // callback.
    if (result == null) {
        LoginHelper.isLoggingIn = false
        return
    }
    val userAccount = ApiServiceFactory.createApiService().login(result).execute()
    if (userAccount != null) {
        ReaderPrefs.loginType = 0
        // Saved after the login type, since the save sends the analytics login status.
        UserSession.saveUserAccount(userAccount)
        PushSetup.syncAccount()
    }
    // The flag is cleared before the events go out, so their listeners can start another login.
    LoginHelper.isLoggingIn = false
    FlowBus.emit(LoginEvent())
    FlowBus.emit(UserCurrencyChangeEvent())
    FlowBus.emit(UserAccountChangeEvent())
    success?.invoke(userAccount)
}
