/*
 * Forwards each ApiException to an optional Exception handler; when it is null, the failure is
 * dropped without notice.
 */
package app.request

import com.ellevan.romance.http.ApiException

class OrderUploadErrorCallback(
    private val error: ((java.lang.Exception) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        error?.invoke(exception)
    }
}
