/*
 * Static wrapper around String.format for a format string and arguments.
 */
package app.ui

import kotlin.jvm.JvmStatic

class FormatUtils {

    companion object {

        @JvmStatic
        fun format2(format: String, vararg args: Any?): String {
            args.map { if (it !is String) it.toString() }
            // Uses the default locale, so numbers follow device settings.
            return String.format(format, *args)
        }

    }

}
