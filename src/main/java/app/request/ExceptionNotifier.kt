/*
 * Adapts an optional general Exception handler to ApiException callbacks; a null handler ignores
 * them.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class ExceptionNotifier(
    private val error: ((Exception) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
