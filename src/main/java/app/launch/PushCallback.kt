package app.launch

import com.alibaba.sdk.android.push.CommonCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import p3.a0_2

/**
 * Push result callback whose success and failure hooks do nothing; the companion object holds
 * coroutine launch helpers.
 */
class PushCallback : CommonCallback {
    override fun onSuccess(response: String?) {}
    companion object {
        @JvmStatic
        fun launchScoped(
            block: suspend CoroutineScope.() -> Unit,
            onError: ((Throwable) -> Unit)? = null,
            onFinally: (() -> Unit)? = null,
            timeout: Long = 0,
            scope: CoroutineScope? = null,
        ): Job {
            // With no scope given, the coroutine is launched in the scope returned by a0_2.b().
            val coroutineScope = scope ?: a0_2.b()
            val safeBlock: suspend CoroutineScope.() -> Unit = {
                try {
                    // A timeout of zero or less means the block runs with no time limit.
                    if (timeout > 0) {
                        // On expiry withTimeout throws TimeoutCancellationException, an Exception,
                        // so it reaches onError.
                        withTimeout(timeout) { block() }
                    } else {
                        block()
                    }
                } catch (e: Exception) {
                    // Only Exception subclasses are caught, cancellation included; an Error still
                    // propagates out of the coroutine.
                    onError?.invoke(e)
                } finally {
                    // Runs once after success, failure or timeout.
                    onFinally?.invoke()
                }
            }
            return coroutineScope.launch(block = safeBlock)
        }
        @JvmStatic
        fun launchWithCallbacks(
            block: suspend CoroutineScope.() -> Unit,
            onSuccess: ((Any?) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = null,
            timeout: Long = 0,
        ) {
            // onSuccess runs inside the guarded block, so an exception it throws is also passed to
            // onError.
            val successBlock: suspend CoroutineScope.() -> Unit = {
                val result = block()
                onSuccess?.invoke(result)
            }
            // There is no onFinally hook and the fallback scope is always used.
            launchScoped(
                block = successBlock,
                onError = { throwable ->
                    onError?.invoke(throwable)
                },
                timeout = timeout,
                scope = null,
            )
        }
    }
    override fun onFailed(errorCode: String?, errorMessage: String?) {}
}
