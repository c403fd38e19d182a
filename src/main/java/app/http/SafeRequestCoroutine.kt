/*
 * Waits, runs the block, and turns failures into ApiException for the optional error handler,
 * while onFinally runs in every case.
 */
package app.http

import com.ellevan.romance.http.ApiException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 安全网络请求扩展函数
 * 在协程作用域内安全执行网络请求
 */
suspend fun CoroutineScope.safeRequest(
    delay: Long,
    block: suspend CoroutineScope.() -> Unit,
    onError: ((ApiException) -> Unit)?,
    onFinally: (() -> Unit)?
) {
    try {
        delay(delay)
        block()
    } catch (e: CancellationException) {
        // 协程取消，不视为普通错误
    } catch (e: Exception) {
        when {
            // This check comes first, so a matching message is ignored even when the exception is
            // an ApiException.
            e.message?.contains("request canceled") == true -> {
                // 请求被主动取消，忽略
            }
            e is ApiException -> onError?.invoke(e)
            // Exceptions from java.net classes become code -1, and all other exceptions become
            // code -2.
            e.javaClass.name.contains("java.net.") -> onError?.invoke(ApiException(-1, "Network Error"))
            else -> onError?.invoke(ApiException(-2, e.message ?: "Unknown Error"))
        }
    } finally {
        onFinally?.invoke()
    }
}
