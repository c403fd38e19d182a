/*
 * Holds a lazily created singleton that serves as the push registration callback, plus companion
 * helpers that read JVM system properties. On successful registration it queries tags and aliases
 * and binds the device id as an alias. The numeric readers all go through getSystemProperty and
 * getLongPropertyInRange, so each one is parsed and range-checked the same way. getInstance works
 * only after initialized has been set to true.
 */
package app.router

import android.text.TextUtils
import app.launch.PushCallback
import app.util.DeviceUtils
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import java.util.Objects

class PushRouter : CommonCallback {
    /**
     * After registration succeeds, asks the push service for tags and aliases and registers this
     * device's id as an alias, sending each reply to a new PushCallback.
     */
    override fun onSuccess(response: String?) {
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.deviceId
        pushService.listTags(1, PushCallback())
        pushService.listAliases(PushCallback())
        pushService.addAlias(DeviceUtils.getDeviceId(), PushCallback())
    }

    override fun onFailed(errorCode: String, errorMessage: String) {
    }

    companion object {
        @JvmField
        var enabled = false

        @JvmField
        @Volatile
        var instance: PushRouter? = null

        @JvmField
        @Volatile
        var initialized = false

        @JvmStatic
        fun getInstance(): PushRouter {
            // Until initialized is true, every call throws IllegalStateException.
            if (!initialized) {
                throw IllegalStateException("TRouter::Init::Invoke init(context) first!")
            }
            // Double-checked locking: the volatile field lets this unlocked check skip the lock
            // once set, and the second check inside the lock stops two threads from each creating
            // an instance.
            if (instance == null) {
                synchronized(PushRouter::class.java) {
                    if (instance == null) {
                        instance = PushRouter()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getIntProperty(
            name: String, defaultValue: Int,
            minValue: Int = 1, maxValue: Int = Int.MAX_VALUE
        ): Int {
            // Bounds are widened to Long for the shared check, so toInt cannot overflow while they
            // stay within Int; e.g. "5" with default bounds gives 5, and "0" throws.
            return getLongPropertyInRange(
                name, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()
            ).toInt()
        }

        @JvmStatic
        fun getLongPropertyInRange(
            name: String, defaultValue: Long,
            minimumValue: Long, maximumValue: Long
        ): Long {
            // An absent or unreadable property yields the default; a non-numeric value such as
            // "abc" throws IllegalStateException through error().
            val value = getSystemProperty(name)
                ?: return defaultValue
            val parsed = value.toLongOrNull()
                ?: error("System property '$name' has unrecognized value '$value'")
            // The double negation passes only when parsed lies within minimumValue..maximumValue
            // inclusive; otherwise check throws IllegalStateException.
            check(!(parsed !in minimumValue..maximumValue)) { "System property '$name' should be in range $minimumValue..$maximumValue, but is '$parsed'" }
            return parsed
        }

        @JvmStatic
        fun getSystemProperty(name: String): String? {
            return try {
                System.getProperty(name)
            } catch (e: SecurityException) {
                // A security manager denial is treated like an absent property, so callers fall
                // back to their defaults.
                null
            }
        }

        @JvmStatic
        fun getBooleanProperty(name: String, defaultValue: Boolean): Boolean {
            val value = getSystemProperty(name)
            // toBoolean is true only for "true" in any letter case, so any other present value,
            // even "yes", gives false rather than the default.
            return value?.toBoolean() ?: defaultValue
        }

        @JvmStatic
        fun getLongPropertyOrDefault(name: String, defaultValue: Long): Long {
            // Accepts only positive values, from 1 up to Long.MAX_VALUE.
            return getLongPropertyInRange(name, defaultValue, 1, Long.MAX_VALUE)
        }
    }
}
