/*
 * Forwards each ApiException to an optional Exception handler; with no handler, the error is
 * silently dropped.
 */
package app.request

import com.ellevan.romance.http.ApiException

class AccountPollingErrorCallback(
    private val error: ((java.lang.Exception) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        error?.invoke(exception)
    }
}
