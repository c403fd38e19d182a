/*
 * The exception itself is dropped, so the callback cannot tell a failure from an empty result.
 */
package callback

import com.ellevan.romance.http.ApiException

/**
 * Error handler that reports a failed request to its callback as a null result.
 */
class ErrorCallback<T>(private val callback: (T?) -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        callback(null)
    }
}
