/*
 * Implements CommonCallback with empty success and failure handlers and carries static coroutine
 * launch helpers in its companion. launchWithCallbacks wraps a value-returning block so that its
 * result reaches onSuccess, then passes that wrapper to launchScoped. launchScoped runs it through
 * safeRequest in the scope it is given, or in a fresh main scope when none is given.
 */
package app.launch

import com.alibaba.sdk.android.push.CommonCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import app.http.safeRequest
import com.ellevan.romance.http.ApiException

class PushCallback : CommonCallback {
    override fun onSuccess(response: String?) {}
    companion object {
        @JvmStatic
        fun launchScoped(
            block: suspend CoroutineScope.() -> Unit,
            onError: ((ApiException) -> Unit)? = null,
            onFinally: (() -> Unit)? = null,
            delay: Long = 0,
            scope: CoroutineScope? = null,
        ): Job {
            // With no scope given, the coroutine is launched in a new main scope.
            val coroutineScope = scope ?: MainScope()
            // safeRequest waits the delay, runs the block and maps any failure to an ApiException.
            return coroutineScope.launch { safeRequest(delay, block, onError, onFinally) }
        }
        @JvmStatic
        fun launchWithCallbacks(
            block: suspend CoroutineScope.() -> Any?,
            onSuccess: ((Any?) -> Unit)? = null,
            onError: ((ApiException) -> Unit)? = null,
            delay: Long = 0,
        ) {
            // onSuccess runs inside the coroutine only after block returns normally, so it is
            // skipped when block throws.
            val successBlock: suspend CoroutineScope.() -> Unit = {
                val result = block()
                onSuccess?.invoke(result)
            }
            // Passing scope = null makes every call create its own MainScope, and the Job that
            // launchScoped returns is not handed back to the caller.
            launchScoped(
                block = successBlock,
                onError = { throwable ->
                    onError?.invoke(throwable)
                },
                delay = delay,
                scope = null,
            )
        }
    }
    /**
     * Failures reported through this callback are ignored.
     */
    override fun onFailed(errorCode: String?, errorMessage: String?) {}
}
