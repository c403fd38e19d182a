/*
 * Lets an ApiException callback feed an Exception handler, doing nothing when the handler is null.
 */
package app.request

import com.ellevan.romance.http.ApiException

class ApiErrorPassthrough(private val error: ((Exception) -> Unit)?) :
    (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
