/*
 * Holds the two steps of recovering from an unauthorized response, each started on a coroutine
 * through PushCallback.launchScoped. The re-check reports through a result code, and running the
 * login again is a separate call.
 */
package login

import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.request.UnauthorizedErrorMapper
import app.request.delayedLogin
import com.ellevan.romance.databean.execute

/**
 * The 401 flow: a request came back unauthorized, so the session token is checked once more and,
 * when it is really rejected, the device login runs again to get a fresh token.
 */
object sAppLaunch {

    /**
     * Re-checks the token with a profile request that does not itself report 401; the callback
     * gets 3 when the token is rejected, 9 for any other failure.
     */
    fun dispatchUnauthorizedAsync(callback: (Int) -> Unit) {
        // UnauthorizedErrorMapper wraps the callback and is what hands it the result code.
        PushCallback.launchScoped(
            { ApiServiceFactory.createApiService().getUserProfile().execute(false) },
            UnauthorizedErrorMapper(callback)
        )
    }

    /**
     * Logs in again by device, like the first start; a login already running is left alone.
     */
    fun launchResumeLogin() {
        PushCallback.launchScoped({ delayedLogin(0, null) })
    }
}
