/*
 * Holds a process-wide list of counters and the single CounterTimer that drives them.
 */
package app.counter

import java.util.concurrent.CopyOnWriteArrayList

object CounterRegistry {

    val counters = CopyOnWriteArrayList<Counter>()

    var timer: CounterTimer? = null

    /**
     * 增加计数器
     */
    fun addCounter(counterState: Counter) {
        // Duplicates are skipped, so each counter is updated once per tick.
        if (!counters.contains(counterState)) {
            counters.add(counterState)
        }
        // CounterTimer sets this field to null when the list empties, so the next add starts a
        // fresh timer.
        if (timer == null) {
            timer = CounterTimer()
            timer?.start()
        }
    }

    /**
     * 删除计数器
     */
    fun removeCounter(counterState: Counter) {
        counters.remove(counterState)
    }
}
