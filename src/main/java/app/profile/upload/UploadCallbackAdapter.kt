/*
 * Bridges UploadCallback to a single lambda: success passes the URL, failure passes null and drops
 * the message, and a null lambda makes both do nothing.
 */
package app.profile.upload

import app.oss.UploadCallback

class UploadCallbackAdapter(
    private val callback: ((String?) -> Unit)?
) : UploadCallback {
    override fun onSuccess(url: String?) {
        callback?.invoke(url)
    }

    override fun onFailure(errorMessage: String?) {
        callback?.invoke(null)
    }
}
