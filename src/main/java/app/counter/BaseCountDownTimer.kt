/*
 * Repeats a callback every period over a span of Long.MAX_VALUE milliseconds, so in practice
 * onFinish is never reached.
 */
package app.counter

import android.os.CountDownTimer

open class BaseCountDownTimer(period: Long) :
    CountDownTimer(Long.MAX_VALUE, period) {

    open fun onTimerTick() {
        throw NullPointerException()
    }

    open fun onTimerFinish() {
        // Do nothing here, can be overridden in subclasses
    }

    /**
     * This is final, so every tick goes through the catch: a throwing hook is printed and ticking
     * continues.
     */
    final override fun onTick(millisUntilFinished: Long) {
        try {
            onTimerTick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    final override fun onFinish() {
        try {
            onTimerFinish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
