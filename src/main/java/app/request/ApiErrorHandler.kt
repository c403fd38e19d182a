/*
 * Hands each ApiException unchanged to an optional callback, and ignores the exception when no
 * callback is given.
 */
package app.request

import com.ellevan.romance.http.ApiException

internal class ApiErrorHandler(
    private val error: ((ApiException) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
