/*
 * Handles a request exception: while the model's retryCount is above zero it reloads after a
 * one-second delay, otherwise it finishes loading with the stored flag.
 */
package app.profile.upload

import com.ellevan.romance.http.ApiException
import com.ellevan.romance.ui.login.UserViewModel

class ApiErrorHandler(
    val model: UserViewModel,
    val loading: Boolean
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        it.toString()
        if (model.retryCount > 0) {
            model.loadWithRetry(delayMillis = 1000L)
        } else {
            model.finishLoading(loading)
        }
    }
}
