package app.request

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ResumeContinuation(
    val loginHelper: LoginHelper,
    private val c: Continuation<Any?>?
) : Continuation<Any?>
{
    var result: Any? = null
    var label = 0
    var spilledLocal: Any? = null

    override val context: CoroutineContext
        get() = c?.context ?: EmptyCoroutineContext

    /**
     * Stores the result and sets the high bit of label, then hands the result to the caller's
     * continuation.
     */
    public override fun resumeWith(result: Result<Any?>)
    {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        c?.resumeWith(result)
    }
}
