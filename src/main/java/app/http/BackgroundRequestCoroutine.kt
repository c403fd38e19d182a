package app.http

import com.blankj.utilcode.util.r_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import p3.l0_2

/**
 * 后台请求协程扩展函数
 * 在后台线程中执行网络请求，并在完成后执行回调
 */
suspend fun backgroundRequest(
    next: ((Any?) -> Unit)?,
    block: suspend CoroutineScope.() -> Any?
) {
    // 切换到后台调度器执行block并等待其结果
    val response = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        r_2.e(l0_2.b, block, continuation)
    }
    // Runs after block completes, receiving its result, possibly null.
    next?.invoke(response)
}
