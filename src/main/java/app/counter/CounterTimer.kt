/*
 * Once a second, calls updateCountdown on each registered counter and logs each failure on its
 * own, so one bad counter does not stop the rest.
 */
package app.counter

import app.misc.ExceptionLogger

class CounterTimer : BaseCountDownTimer(1000L) {

    override fun onTimerTick() {
        for (counter in CounterRegistry.counters) {
            try {
                counter.updateCountdown()
            } catch (e: Exception) {
                ExceptionLogger(e)
            }
        }
        // The timer stops and detaches itself once no counters remain.
        if (CounterRegistry.counters.isEmpty()) {
            CounterRegistry.timer?.cancel()
            CounterRegistry.timer = null
        }
    }

    override fun onTimerFinish() {
    }
}
