/*
 * Turns an optional no-argument failure action into an ApiException handler that ignores the
 * exception.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class FailureCallback(
    private val onFail: (() -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        onFail?.invoke()
    }
}
