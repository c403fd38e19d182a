/*
 * Forwards each ApiException to the optional handler; with no handler the call is ignored.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class ApiErrorNotifier(
    private val error: ((ApiException) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
