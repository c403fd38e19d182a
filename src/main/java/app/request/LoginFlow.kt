/*
 * Runs one login as a coroutine step: it signs the request, sends it, stores the returned account
 * and then announces the change. A null from signing ends the run at once, with no events and no
 * callback. A null login result skips only the storing: the three events still go out, and success
 * receives null.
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
import kotlinx.coroutines.CoroutineScope

/**
 * Google login: the same steps as LoginTask (Facebook), recorded as login type 2.
 */
class LoginFlow(
    private val request: LoginRequest,
    private val success: ((UserAccount?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LoginHelper.isLoggingIn = true
        val signed = LoginHelper.signLoginRequest(request) ?: run {
            LoginHelper.isLoggingIn = false
            return
        }
        val result = ApiServiceFactory.createApiService().login(signed).execute()
        if (result != null) {
            ReaderPrefs.loginType = 2
            // Saved after the login type, since the save sends the analytics login status.
            UserSession.saveUserAccount(result)
            PushSetup.syncAccount()
        }
        // Lowered before the events are emitted, so their listeners already see no login in
        // progress.
        LoginHelper.isLoggingIn = false
        FlowBus.emit(LoginEvent())
        FlowBus.emit(UserCurrencyChangeEvent())
        FlowBus.emit(UserAccountChangeEvent())
        success?.invoke(result)
    }
}
