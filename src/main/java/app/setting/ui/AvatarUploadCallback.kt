/*
 * Handles the outcome of an avatar upload. On success the returned string becomes the avatar field
 * of a profile update request, and on failure a toast is shown. Both paths first post false to
 * stateLiveData.
 */
package app.setting.ui

import android.widget.Toast
import app.launch.PushCallback
import app.request.ApiErrorCallback
import app.request.updateProfile
import app.oss.UploadCallback
import app.util.ResourceHelper
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.ui.me.setting.SettingActivity

class AvatarUploadCallback(private val activity: SettingActivity) : UploadCallback {
    override fun onSuccess(response: String?) {
        activity.viewModel.stateLiveData.postValue(false)

        // A null response skips the profile update, so only the state reset above happens.
        response?.run {
            val onDone = LogoutDoneAction(activity)
            val onError = LogoutErrorAction(activity)

            // Runs updateProfile through PushCallback.launchScoped with a null scope; onDone
            // handles success, and ApiErrorCallback routes errors to onError.
            PushCallback.launchScoped(
                    { updateProfile(
                            EditUserProfileRequest().apply {
                                avatar = this@run
                            },
                            onDone
                    ) },
                    ApiErrorCallback(onError),
                    scope = null
            )
        }
    }

    override fun onFailure(fileName: String?) {
        activity.viewModel.stateLiveData.postValue(false)
        val message = ResourceHelper.getString(R.string.me_image_upload_failed_attempt)
        try {
            Toast.makeText(App.instance, message, Toast.LENGTH_SHORT)?.show()
        } catch (e: Exception) {
            e.message
        }
    }
}
