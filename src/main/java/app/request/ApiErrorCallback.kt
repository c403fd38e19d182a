/*
 * Wraps a nullable Exception handler as an ApiException callback; a null handler ignores errors.
 */
package app.request

import com.ellevan.romance.http.ApiException

class ApiErrorCallback(private val error: ((Exception) -> Unit)?) : (ApiException) -> Unit {
    override fun invoke(t: ApiException) {
        error?.invoke(t)
    }
}
