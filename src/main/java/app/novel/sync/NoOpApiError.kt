/*
 * A (ApiException) -> Unit callback that does nothing when invoked.
 */
package app.novel.sync

import com.ellevan.romance.http.ApiException

/**
 * 忽略 ApiException
 */
object NoOpApiError : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {}
}
