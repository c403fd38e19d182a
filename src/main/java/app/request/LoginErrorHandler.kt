/*
 * Handles a login ApiException by clearing LoginHelper.isLoggingIn, so later logins are not
 * blocked, then forwards it.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class LoginErrorHandler(
    private val error: ((ApiException) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        it.toString()
        LoginHelper.isLoggingIn = false
        error?.invoke(it)
    }
}
