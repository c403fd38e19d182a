/*
 * For a non-null account, posts step 1, and clears stateLiveData only when loading is set. For a
 * null account, it retries after one second while retryCount is positive, or else finishes
 * loading.
 */
package app.profile.upload

import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.ui.login.UserViewModel

class UserAccountHandler(
    val loading: Boolean,
    val model: UserViewModel
) : (UserAccount?) -> Unit {
    override fun invoke(account: UserAccount?) {
        if (account != null) {
            if (loading) {
                model.stateLiveData.postValue(false)
            }
            model.stateLiveData2.postValue(1)
        } else if (model.retryCount > 0) {
            model.loadWithRetry(delayMillis = 1000L)
        } else {
            model.finishLoading(loading)
        }
    }
}
