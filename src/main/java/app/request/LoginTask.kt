/*
 * Runs a login. It marks LoginHelper as logging in, signs the request and calls the login API. On
 * a non-null account it stores the account and syncs push setup. It then clears the flag, emits
 * login, currency and account-change events on FlowBus, and passes the possibly null account to
 * the callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.HttpBaseModel
import com.ellevan.romance.databean.LoginRequest
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.UserAccountChangeEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.utils.FlowBus
import app.config.ReaderPrefs
import kotlinx.coroutines.CoroutineScope
import app.push.PushSetup
import app.account.UserSession

class LoginTask(
    private val request: LoginRequest,
    private val success: ((UserAccount?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LoginHelper.isLoggingIn = true
        // If signing yields null, we clear isLoggingIn and return early, and no events or
        // callback follow.
        val signed = LoginHelper.signLoginRequest(request) ?: run {
            LoginHelper.isLoggingIn = false
            return
        }
        val msg: HttpBaseModel<UserAccount> =
            ApiServiceFactory.createApiService().login(signed)
        val result = msg.execute()
        // A null result skips storage and push sync but still emits all three events and calls
        // back.
        if (result != null) {
            ReaderPrefs.loginType = 1
            // Saved after the login type, since the save sends the analytics login status.
            UserSession.saveUserAccount(result)
            PushSetup.syncAccount()
        }
        // The flag is cleared before the events are emitted, so listeners that read isLoggingIn
        // see false.
        LoginHelper.isLoggingIn = false
        FlowBus.emit(LoginEvent())
        FlowBus.emit(UserCurrencyChangeEvent())
        FlowBus.emit(UserAccountChangeEvent())
        success?.invoke(result)
    }
}
