/*
 * Runs the app's HTTP stack against the server BackendTest provides. Each test logs the device in
 * first, then starts requests through PushCallback.launchScoped. Results come back through local
 * vars that the launched lambdas capture, so every read of one must follow a waitUntil on it. The
 * tests cover the session that requests carry, the gate held while a login runs, the error codes
 * of failures, and the new login after a rejected token.
 */
package com.ellevan.romance

import app.account.UserSession
import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.request.LoginHelper
import app.request.delayedLogin
import app.request.fetchUserCurrency
import app.server.ServerConfig
import app.storage2.KvStore
import com.ellevan.romance.databean.UserCurrencyResponse
import com.ellevan.romance.databean.execute
import com.ellevan.romance.http.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.ServerSocket

class HttpStackTest : BackendTest() {
    private fun logIn() {
        PushCallback.launchScoped({ delayedLogin(0, null) })
        // Both flags must hold: isLoggedIn can already be true while LoginHelper still runs its
        // login, and the second test shows that ordinary requests sent then get no answer.
        waitUntil { UserSession.isLoggedIn && !LoginHelper.isLoggingIn }
    }

    /** The user's currency as a screen asks for it; null until it came. */
    private fun currency(onError: (ApiException) -> Unit = {}): () -> UserCurrencyResponse? {
        var currency: UserCurrencyResponse? = null
        PushCallback.launchScoped({ fetchUserCurrency { currency = it } }, onError)
        // The lambda reads the captured var on every call, so a caller can poll it inside
        // waitUntil; keeping a single read would keep null forever.
        return { currency }
    }

    private fun failure(block: suspend () -> Unit): ApiException {
        var error: ApiException? = null
        // The error handler stores the ApiException and waitUntil blocks until it is set, so a
        // block that succeeds never ends this wait.
        PushCallback.launchScoped({ block() }, { error = it })
        waitUntil { error != null }
        return error!!
    }

    @Test
    fun requestsOfALoggedInUserCarryTheSession() {
        logIn()
        val currency = currency()
        waitUntil { currency() != null }
        // A new account holds 20 of prop 1. single throws if prop 1 appears zero times or more
        // than once.
        assertEquals(20L, currency()!!.user_prop_currency_list!!.single { it.prop_id == 1 }.amount)
    }

    @Test
    fun whileALoginRunsOnlyItsOwnRequestsGoOut() {
        logIn()
        // Marks a login as running without starting one. The currency fetch must end (the third
        // callback) with neither a result nor an error, while getSmsToken, a request the login
        // itself uses, still gets through.
        LoginHelper.isLoggingIn = true
        var error: ApiException? = null
        var finished = false
        var currency: UserCurrencyResponse? = null
        PushCallback.launchScoped({ fetchUserCurrency { currency = it } }, { error = it }, { finished = true })
        var token: String? = null
        PushCallback.launchScoped({ token = ApiServiceFactory.createApiService().getSmsToken().execute().token })
        waitUntil { finished && token != null }
        assertNull(currency)
        assertNull(error)
    }

    @Test
    fun failuresCarryTheServersCodeElseMinusOneForTheNetworkAndMinusTwoForTheRest() {
        logIn()
        assertEquals(404, failure { ApiServiceFactory.createApiService().getBookLandingPage(99999, 0).execute() }.errCode)

        // Binding port 0 makes the OS pick a free port, and use closes the socket at once. The URL
        // then points at a port nothing listens on, so the request fails at connect and gives -1.
        ServerConfig.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        assertEquals(-1, failure { ApiServiceFactory.createApiService().getUserCurrency().execute() }.errCode)

        // The server is reachable but answers under a path that serves no API, which is the
        // failure the test name assigns -2.
        ServerConfig.baseUrl = server.baseUrl() + "no-api/"
        assertEquals(-2, failure { ApiServiceFactory.createApiService().getUserCurrency().execute() }.errCode)
    }

    @Test
    fun aRejectedTokenLogsTheDeviceInAgain() {
        logIn()
        val uid = UserSession.uid
        // Replaces the stored token without going through a login, so the next request carries a
        // token the server rejects with 401.
        KvStore.instance.putValue("KEY_USER_TOKEN", "stale", UserSession.getMmkv())
        var error: ApiException? = null
        currency { error = it }
        // Waits for three things: the 401 has arrived, a new token has replaced the stale one, and
        // the new login has finished.
        waitUntil { error != null && UserSession.token != "stale" && !LoginHelper.isLoggingIn }
        assertEquals(401, error!!.errCode)
        // The uid is unchanged, so the new login restored the same account instead of creating
        // another guest.
        assertEquals(uid, UserSession.uid)

        // A request made after the new login succeeds with the new token.
        val currency = currency()
        waitUntil { currency() != null }
        assertNotNull(currency()!!.user_prop_currency_list)
    }
}
