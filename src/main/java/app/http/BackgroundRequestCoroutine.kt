/*
 * Runs a suspending block on the IO dispatcher and passes its result to an optional callback.
 */
package app.http

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 后台请求协程扩展函数
 * 在后台线程中执行网络请求，并在完成后执行回调
 */
suspend fun backgroundRequest(
    next: ((Any?) -> Unit)?,
    block: suspend CoroutineScope.() -> Any?
) {
    // 切换到后台调度器执行block并等待其结果
    val response = withContext(Dispatchers.IO, block)
    // This runs back in the caller's context after withContext returns.
    next?.invoke(response)
}
