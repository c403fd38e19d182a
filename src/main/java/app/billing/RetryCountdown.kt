/*
 * Each timer tick asks the manager to query purchases again; finishing does nothing.
 */
package app.billing

import app.counter.BaseCountDownTimer

class RetryCountdown(private val manager: BillingManager) : BaseCountDownTimer(10000L) {

    override fun onTimerTick() {
        manager.queryPurchases()
    }

    override fun onTimerFinish() {
    }
}
