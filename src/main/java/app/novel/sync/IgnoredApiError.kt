/*
 * An ApiException callback whose invoke does nothing.
 */
package app.novel.sync

import com.ellevan.romance.http.ApiException

/**
 * 空的 ApiException 处理器
 */
object IgnoredApiError : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {}
}
