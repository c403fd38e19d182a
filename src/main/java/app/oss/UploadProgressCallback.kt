/*
 * Logs each progress step of a put request through the OSS SDK log, such as "upload key:
 * 512/2048"; it reports nothing to the UI.
 */
package app.oss

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.model.PutObjectRequest

class UploadProgressCallback : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
        OSSLog.logDebug("upload ${request.objectKey}: $currentSize/$totalSize")
    }
}
