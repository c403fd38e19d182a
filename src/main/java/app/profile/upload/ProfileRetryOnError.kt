package app.profile.upload

import app.base.BaseViewModel
import app.request.ExceptionNotifier
import app.request.ProfileUpdateCoroutine
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.http.ApiException

/**
 * On an API error, sends the profile update again with the avatar cleared.
 */
class ProfileRetryOnError(private val request: EditUserProfileRequest) : Function1<ApiException, Unit> {
    override fun invoke(it: ApiException) {
        request.apply {
            avatar = null
        }
        BaseViewModel.launchScoped(
            ProfileUpdateCoroutine(request, null, null),
            ExceptionNotifier(null),
            owner = null
        )
    }
}
