/*
 * Error callback that accepts an ApiException and does nothing with it.
 */
package app.reader

import com.ellevan.romance.http.ApiException

object IgnoreErrorHandler : (ApiException) -> Unit {

    override fun invoke(e: ApiException) {

    }
}
