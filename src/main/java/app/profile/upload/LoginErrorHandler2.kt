/*
 * Handles an Exception by showing the error-reason toast, then posting false to stateLiveData and
 * state code 2 to stateLiveData2.
 */
package app.profile.upload

import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.ui.login.UserViewModel

class LoginErrorHandler2(private val viewModel: UserViewModel) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        ResourceHelper.showResToast(R.string.error_reason)
        viewModel.stateLiveData.postValue(false)
        viewModel.stateLiveData2.postValue(2)
    }
}
