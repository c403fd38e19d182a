/*
 * Calls the logout endpoint, then wipes the session store and notifies an optional success
 * callback.
 */
package app.request

import app.account.UserSession
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

class LogoutAndClearCache(
    private val success: (() -> Unit)?,
) {
    suspend fun logout() {
        ApiServiceFactory.createApiService()
            .logout()
            .execute()

        // Runs only after the logout call returns; if execute throws, the stored session and
        // callback are skipped.
        UserSession.getMmkv().clearAll()
        success?.invoke()
    }
}
