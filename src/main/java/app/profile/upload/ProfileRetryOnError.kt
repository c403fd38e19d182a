/*
 * On an ApiException, resends the same profile edit request with its avatar removed, so the other
 * fields are still submitted.
 */
package app.profile.upload

import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.updateProfile
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.http.ApiException

class ProfileRetryOnError(private val request: EditUserProfileRequest) : Function1<ApiException, Unit> {
    override fun invoke(it: ApiException) {
        request.apply {
            // This changes the shared request object, so the caller's instance also loses its
            // avatar.
            avatar = null
        }
        PushCallback.launchScoped(
            { updateProfile(request, null) },
            ApiErrorCallback(null)
        )
    }
}
