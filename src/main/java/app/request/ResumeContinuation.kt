package app.request

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation(
    val loginHelper: LoginHelper,
    c: Continuation<Any?>?
) : ContinuationImpl(c)
{
    var result: Any? = null
    var label = 0
    var spilledLocal: Any? = null

    /**
     * Stores the result and sets the high bit of label before re-entering signLoginRequest with
     * this same continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return loginHelper.signLoginRequest(null, this)
    }
}
