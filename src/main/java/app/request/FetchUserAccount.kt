/*
 * Fetches the user profile and passes the result, even a null one, to the optional success
 * callback.
 */
package app.request

import app.account.UserSession
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.UserAccount
import com.ellevan.romance.databean.execute

internal suspend fun fetchUserAccount(success: ((UserAccount?) -> Unit)?) {
    // A non-null account is saved to UserSession before the callback runs, so the callback already
    // sees the updated session.
    ApiServiceFactory.createApiService()
        .getUserProfile()
        .execute()
        .also { account ->
            if (account != null) UserSession.saveUserAccount(account)
        }
        .let { account -> success?.invoke(account) }
}
