/*
 * Forwards each API failure to an optional callback that accepts any Exception type.
 */
package app.request

import com.ellevan.romance.http.ApiException

class RefreshFacebookLikeErrorForwarder(private val error: ((Exception) -> Unit)?) : ((ApiException) -> Unit) {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
