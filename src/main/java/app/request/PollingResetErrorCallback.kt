package app.request

import com.ellevan.romance.http.ApiException

class PollingResetErrorCallback(
    private val error: ((Exception) -> Unit)?,
) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        // Clears the flag so account polling runs again
        LoginHelper.isLoggingIn = false
        error?.invoke(exception)
    }
}
