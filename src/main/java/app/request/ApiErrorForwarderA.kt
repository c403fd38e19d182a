/*
 * Forwards each ApiException to the optional Exception handler, doing nothing when it is null.
 */
package app.request

import com.ellevan.romance.http.ApiException

class ApiErrorForwarderA(
    private val error: ((Exception) -> Unit)?
) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        error?.invoke(e)
    }
}
