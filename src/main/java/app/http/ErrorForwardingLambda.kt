/*
 * Wraps a nullable ApiException handler as a non-null function, so the exception is dropped when
 * there is no handler.
 */
package app.http

import com.ellevan.romance.http.ApiException

/**
 * 将ApiException转发给可空的错误回调
 */
class ErrorForwardingLambda(private val error: ((ApiException) -> Unit)?) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        error?.let { callback -> callback(it) } ?: Unit
    }
}
