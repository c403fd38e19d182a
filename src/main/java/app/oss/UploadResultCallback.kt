/*
 * Turns the OSS SDK's completion of a put request into one call on an UploadCallback. On success
 * it builds the stored object's public URL from the request's bucket and the given key. On failure
 * it takes the first available exception message. Both outcomes are posted to the main handler, so
 * the caller may touch views directly.
 */
package app.oss

import app.util.DeviceUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/**
 * Hands the upload result to [callback] on the main thread: the public URL of [objectKey] on
 * success, the error message on failure.
 */
class UploadResultCallback(
    private val callback: UploadCallback?,
    private val objectKey: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        // The URL is built by the client from the bucket name and objectKey; it is not read back
        // from the upload result.
        val url = OssClient.instance.oss.presignPublicObjectURL(request.bucketName, objectKey)
        // Posting moves the callback onto the main thread, whatever thread the SDK completes on; a
        // null callback makes the post do nothing.
        DeviceUtils.getMainHandler().post { callback?.onSuccess(url) }
    }

    override fun onFailure(
        request: PutObjectRequest,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // A client-side message wins over a service message; when both exceptions are null or have
        // no message, the callback gets null.
        val message = clientException?.message ?: serviceException?.message
        DeviceUtils.getMainHandler().post { callback?.onFailure(message) }
    }
}
