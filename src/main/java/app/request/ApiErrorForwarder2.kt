/*
 * Wraps an optional ApiException handler so that calls are dropped when no handler was given.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class ApiErrorForwarder2(
    private val error: ((ApiException) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
