/*
 * Passes each ApiException on to an optional Exception callback, and does nothing when that
 * callback is null.
 */
package app.request

import com.ellevan.romance.http.ApiException

internal class ApiErrorForwarder(
    private val error: ((Exception) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
