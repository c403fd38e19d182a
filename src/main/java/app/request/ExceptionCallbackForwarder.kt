/*
 * Adapts an optional Exception handler to accept ApiException; a missing handler makes invocation
 * a no-op.
 */
package app.request

import com.ellevan.romance.http.ApiException

class ExceptionCallbackForwarder(private val error: ((Exception) -> Unit)?) :
    (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
