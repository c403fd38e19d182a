/*
 * On any login exception, posts false to stateLiveData and ignores the exception.
 */
package app.profile.upload

import com.ellevan.romance.ui.login.UserViewModel

class LoginErrorHandler(val model: UserViewModel) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        model.stateLiveData.postValue(false)
    }
}
