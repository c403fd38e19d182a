/*
 * Passes an ApiException unchanged to an optional ApiException handler, doing nothing if the
 * handler is absent.
 */
package app.request

import com.ellevan.romance.http.ApiException

class TypedApiErrorForwarder(private val error: ((ApiException) -> Unit)?) : (ApiException) -> Unit {
    override fun invoke(t: ApiException) {
        error?.invoke(t)
    }
}
