package app.request

import app.account.UserAccountFetcher
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.execute

/**
 * success runs first. The account refetch is launched only afterwards, whatever the update
 * returned.
 */
suspend fun updateProfile(request: EditUserProfileRequest, success: (() -> Unit)?) {
    ApiServiceFactory.createApiService().updateProfile(request).execute()
    success?.invoke()
    UserAccountFetcher(null).launchScoped()
}
