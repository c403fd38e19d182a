/*
 * Resets the retry counter to zero before calling loadWithRetry(true), so retries start again from
 * a clean count.
 */
package app.profile.upload

import com.ellevan.romance.ui.login.UserViewModel

class RetryLoginAction(private val viewModel: UserViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.retryCount = 0
        viewModel.loadWithRetry(true)
    }
}
