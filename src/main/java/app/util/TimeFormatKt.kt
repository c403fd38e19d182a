/*
 * Formats a timestamp as month-day hour:minute in the default time zone. Formats a millisecond
 * duration as two-digit h:m:s, adding a day prefix from 72 hours on.
 */
package app.util

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatDate(time: Long?): String? {
    return if (time != null) {
        SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(time))
    } else null
}

fun Long.formatDuration(): String {
    val totalSeconds = (this / 1000).toInt()
    val seconds = totalSeconds % 60
    val totalMinutes = totalSeconds / 60

    val minutes = totalMinutes % 60
    val hours = totalMinutes / 60
    val formatter = DecimalFormat("#00")
    // E.g. 90061000 ms is 25 hours and prints 25:01:01, while exactly 72 hours prints 3d 00:00:00.
    if (hours >= 72) {
        val hourOfDay: Int = hours % 24
        val days: Int = hours / 24
        return String.format("${days}d %s:%s:%s", formatter.format(hourOfDay), formatter.format(minutes), formatter.format(seconds))
    }
    return String.format("%s:%s:%s", formatter.format(hours), formatter.format(minutes), formatter.format(seconds))
}
