// Stand-in for Facebook app events (not served here): nothing is sent; each logged event is kept, in
// order, in AppEventsLogger.loggedEvents (name to value) for tests to read. A purchase is logged as
// "fb_mobile_purchase" with its amount, as the SDK names it.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor() {

    fun logEvent(eventName: String, valueToSum: Double) {
        loggedEvents.add(eventName to valueToSum)
    }

    /**
     * The currency and parameters are ignored here, and only the amount is kept; the SDK sends
     * both with the purchase event.
     */
    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle?) {
        loggedEvents.add("fb_mobile_purchase" to purchaseAmount.toDouble())
    }

    companion object {
        @JvmStatic
        val loggedEvents: MutableList<Pair<String, Double>> = java.util.Collections.synchronizedList(ArrayList())

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
