/*
 * Sends a profile edit, runs the success callback whatever the response, then refetches the user
 * account.
 */
package app.request

import app.account.UserSession
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.execute

suspend fun updateProfile(request: EditUserProfileRequest, success: (() -> Unit)?) {
    ApiServiceFactory.createApiService().editUserProfile(request).execute()
    success?.invoke()
    UserSession.fetchUserAccount()
}
