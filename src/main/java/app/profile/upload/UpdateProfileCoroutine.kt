/*
 * Downloads the image at request.avatar on the IO dispatcher and uploads those bytes to object
 * storage under a generated key. It hands an UploadCallbackAdapter to UploadResultCallback, and
 * the adapter's lambda posts a UserInfoPreFixEvent and resends the profile edit with the stored
 * URL. loginType is captured at construction and compared with ReaderPrefs.loginType when the
 * callback fires, so a result that arrives after the login type has changed is dropped.
 */
package app.profile.upload

import android.text.TextUtils
import app.account.UserSession
import app.launch.PushCallback
import app.config.ReaderPrefs
import app.oss.OssClient
import app.oss.UploadProgressCallback
import app.oss.UploadResultCallback
import app.request.ApiErrorCallback
import app.request.updateProfile
import app.storage2.md5
import app.util.ResourceHelper
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ellevan.romance.databean.EditUserProfileRequest
import com.ellevan.romance.databean.event.UserInfoPreFixEvent
import com.ellevan.romance.ui.login.UserViewModel
import com.ellevan.romance.utils.FlowBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ellevan.romance.R
import kotlinx.coroutines.CoroutineScope
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

class UpdateProfileCoroutine(
    private val viewModel: UserViewModel,
    private val request: EditUserProfileRequest,
    private val loginType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // avatar must be non-null here or the !! throws. Its whole response body is buffered
            // in memory.
            val connection = URL(request.avatar!!).openConnection()
            val inputStream = connection.getInputStream()
            val buffer = ByteArray(4096)
            val byteArrayOutputStream = ByteArrayOutputStream()
            var bytesRead: Int
            // Copies in 4096-byte chunks until read returns -1. Only bytesRead bytes of each chunk
            // are written, because the last read may be partial.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
            val imageData = byteArrayOutputStream.toByteArray()

            // Receives the uploaded URL, or null when the upload failed
            val callback = UploadCallbackAdapter { uploadUrl ->
                if (ReaderPrefs.loginType == loginType) {
                    // The event carries the pre-upload avatar, because avatar is reassigned only
                    // after posting.
                    val event = UserInfoPreFixEvent()
                    event.user_name = request.user_name
                    event.user_avatar = request.avatar
                    FlowBus.post(event)
                    // uploadUrl is null when the upload failed, so the profile is then resent with
                    // no avatar.
                    request.avatar = uploadUrl
                    PushCallback.launchScoped(
                        { updateProfile(request, null) },
                        ApiErrorCallback(null)
                    )
                }
            }

            // Object key: <app name>-android-<hash>, placed under the user picture folder
            var objectKey: String = ResourceHelper.getString(R.string.app_name) + "-android-" +
                (UserSession.uid + imageData.size + System.currentTimeMillis()).md5()
            if (!TextUtils.isEmpty("app/picture/user")) {
                objectKey = "app/picture/user" + File.separator + objectKey
            }
            val putRequest = PutObjectRequest("destiny-lovers", objectKey, imageData)
            putRequest.setProgressCallback(UploadProgressCallback())
            // asyncPutObject returns at once, so invoke finishes before the upload result and the
            // profile update arrive.
            OssClient.instance.oss.asyncPutObject(
                putRequest,
                UploadResultCallback(callback, objectKey)
            )
        }
    }
}
