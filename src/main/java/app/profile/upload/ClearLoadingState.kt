/*
 * Posts false to stateLiveData and true to loadingLiveData; postValue allows calling from any
 * thread.
 */
package app.profile.upload

import com.ellevan.romance.ui.login.UserViewModel

class ClearLoadingState(val model: UserViewModel) : () -> Unit {
    override fun invoke() {
        model.stateLiveData.postValue(false)
        model.loadingLiveData.postValue(true)
    }
}
