/*
 * Runs the optional failure action on each ApiException and drops the exception; null runs
 * nothing.
 */
package app.request

import com.ellevan.romance.http.ApiException

private class FailureNotifier(
    private val onFail: (() -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        onFail?.invoke()
    }
}
