/*
 * Sends a profile edit that sets only the user name. It then calls the callback and updates the
 * locally stored account to the new name.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope
import app.account.UserSession

class EditUserNameTask(
    private val success: (() -> Unit)?,
    private val name: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ApiServiceFactory.createApiService().editUserProfile(
            EditUserProfileRequest().apply { user_name = name }
        ).execute()
        success?.invoke()
        // With no stored account nothing is saved. If the account field is null, the object is
        // saved again unchanged.
        UserSession.getUserAccount()?.let {
            it.account?.user_name = name
            UserSession.saveUserAccount(it)
        }
    }
}
