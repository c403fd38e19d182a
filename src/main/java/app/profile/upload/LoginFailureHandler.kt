/*
 * Handles an Exception without a toast, posting false to stateLiveData and state code 7 to
 * stateLiveData2.
 */
package app.profile.upload

import com.ellevan.romance.ui.login.UserViewModel

class LoginFailureHandler(private val viewModel: UserViewModel) : Function1<Exception, Unit> {
    override fun invoke(it: Exception) {
        viewModel.stateLiveData.postValue(false)
        viewModel.stateLiveData2.postValue(7)
    }
}
