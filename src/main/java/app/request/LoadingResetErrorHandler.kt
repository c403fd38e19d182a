/*
 * Clears LoginHelper.isLoggingIn on any API error before forwarding it; the flag is reset even
 * when no handler is given.
 */
package app.request

import com.ellevan.romance.http.ApiException

class LoadingResetErrorHandler(private val error: ((Exception) -> Unit)?) :
    (ApiException) -> Unit {
    override fun invoke(t: ApiException) {
        LoginHelper.isLoggingIn = false
        error?.invoke(t)
    }
}
