/*
 * Holds a lock-free state that starts at the registration marker. Calls to e collect items into an
 * immutable list, and d moves the state to cancelled unless it is already completed. Both loops
 * retry compareAndSet through the shared updater c until a swap succeeds or a final state is seen.
 */
package x3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile

@PublishedApi
internal class a_2<R> : b_2<R> {

    @JvmField
           var b: Any? = null
    @Volatile
    private var state: Any? = c_2.a_5

    override val context: CoroutineContext?
        get() = null

    fun b(target: Any?, index: Int) {}

    fun d(cause: Throwable?) {
        while (true) {
            val current = c.get(this)
            if (current === c_2.b) return
            if (c.compareAndSet(this, current, c_2.c)) return
        }
    }

    fun invoke(cause: Any?): Any? {
        d(cause as Throwable?)
        return Unit
    }

    override fun a(item: Any?, result: Any?): Boolean {
        return e(item) == 1
    }

    /**
     * Returns 1 when the item was added, 2 when the state is cancelled, and 3 when it is completed
     * or holds an a_3.
     */
    fun e(item: Any?): Int {
        while (true) {
            val current = c.get(this)
            when {
                current == c_2.b || current is a_2<*>.a_3 -> return 3
                current == c_2.c -> return 2
                current == c_2.a_5 -> {
                    if (c.compareAndSet(this, current, listOf(item))) return 1
                }
                current is List<*> -> {
                    // current + item builds a new list, so each swap publishes a fresh copy.
                    if (c.compareAndSet(this, current, current + item)) return 1
                }
                else -> error("Unexpected state: $current")
            }
        }
    }

    inner class a_3

    override fun c(value: Any?){
        this.b = value
    }

    companion object{
        @JvmField
        val c: AtomicReferenceFieldUpdater<a_2<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            a_2::class.java, Any::class.java, "state")

    }
}
