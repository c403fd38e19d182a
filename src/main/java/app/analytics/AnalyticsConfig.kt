/*
 * Creates the logger lazily from the application instance and keeps it until reset. logEvent
 * always goes through logger(), so the first event after reset builds the new one.
 */
package app.analytics

import com.ellevan.romance.App
import com.facebook.appevents.AppEventsLogger

/**
 * Holds the Facebook app-events logger; reset() drops it so the next event gets a fresh logger.
 */
object AnalyticsConfig {

    private var logger: AppEventsLogger? = null

    @JvmStatic
    fun logger(): AppEventsLogger {
        return logger ?: AppEventsLogger.newLogger(App.instance).also { logger = it }
    }

    @JvmStatic
    fun reset() {
        logger = null
    }

    @JvmStatic
    fun logEvent(eventName: String, valueToSum: Double) {
        logger().logEvent(eventName, valueToSum)
    }
}
