/*
 * Coroutine exception handler that only acts on API 26 and 27. There it forwards each exception,
 * on the current thread, to the uncaught-exception pre-handler it gets by reflection from Thread.
 * On every other version it does nothing.
 */
package app.coroutine

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class UncaughtPreHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, e: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {   //兼容26-27版本
            val prehandler =
                if (preHandler !== this)
                    preHandler as? Method
                else {
                    runCatching {
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    }.getOrNull()?.takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }.also {
                        preHandler = it
                    }
                }
            // The null receiver works because only a static method gets past the filter. A return
            // value that is null or of the wrong type results in no forwarding.
            val result = prehandler?.invoke(null) as? Thread.UncaughtExceptionHandler
            result?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
