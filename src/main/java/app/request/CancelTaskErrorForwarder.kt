/*
 * Forwards each API failure to the optional error callback, if one exists.
 */
package app.request

import com.ellevan.romance.http.ApiException

class CancelTaskErrorForwarder(private val error: ((ApiException) -> Unit)?) : ((ApiException) -> Unit) {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
