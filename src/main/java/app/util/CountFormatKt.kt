/*
 * Shortens counts above 999 to rounded thousands: 1500 gives "2k".
 */
package app.util

import kotlin.math.roundToLong

fun format(times: Long): String {
    return when {
        times > 999 -> (times / 1000.0).roundToLong().toString() + "k"
        else -> times.toString()
    }
}
