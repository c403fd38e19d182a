/*
 * Gives upload callers two outcomes; UploadResultCallback calls one of them per result, on the
 * main thread, and either argument may be null.
 */
package app.oss

/**
 * Result of an OSS upload: the stored object's URL, or the error message.
 */
interface UploadCallback {
    fun onSuccess(url: String?)

    fun onFailure(errorMessage: String?)
}
