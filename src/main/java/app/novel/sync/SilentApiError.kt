/*
 * Passed where an ApiException callback is required; invoke returns immediately.
 */
package app.novel.sync

import com.ellevan.romance.http.ApiException

/**
 * 静默处理 API 错误
 */
object SilentApiError : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {}
}
