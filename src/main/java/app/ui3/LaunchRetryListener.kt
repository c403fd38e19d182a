/*
 * Retry handler for the launch dialog that sets the view model's retryCount to maxRetries and then
 * calls loadWithRetry(false).
 */
package app.ui3

import com.ellevan.romance.ui.login.UserViewModel
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.widget.dialog.CommonDialog

class LaunchRetryListener(private val activity: LaunchActivity) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        activity.viewModel.apply {
            retryCount = maxRetries
            loadWithRetry(false)
        }
    }
}
