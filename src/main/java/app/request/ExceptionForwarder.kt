/*
 * Narrows an optional Exception handler to take ApiException, doing nothing when the handler is
 * null.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class ExceptionForwarder(
    private val error: ((Exception) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
