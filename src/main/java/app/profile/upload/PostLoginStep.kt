/*
 * Forwards each received step number unchanged to stateLiveData2 via postValue.
 */
package app.profile.upload

import com.ellevan.romance.ui.login.UserViewModel

class PostLoginStep(val model: UserViewModel) : (Int) -> Unit {
    override fun invoke(step: Int) {
        model.stateLiveData2.postValue(step)
    }
}
