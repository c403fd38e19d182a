/*
 * Relays each ApiException to an optional Exception handler; the exception is dropped if there is
 * no handler.
 */
package app.request

import com.ellevan.romance.http.ApiException

class ApiErrorRelay(private val error: ((Exception) -> Unit)?) : (ApiException) -> Unit {
    override fun invoke(t: ApiException) {
        error?.invoke(t)
    }
}
