/*
 * A Logger whose flush and close do nothing; its two static helpers only check the flag b_2.c
 * before returning.
 */
package svga.log

import com.blankj.utilcode.util.b_2
import svga.logging.Logger

open class SvgaLogger : Logger {
    override fun flush() {
    }

    override fun close() {
    }

    companion object {

        @JvmStatic
        fun logNotConfigured() {
            if (!b_2.c) return
        }

        @JvmStatic
        fun logDebug(msg: String) {
            if (!b_2.c) return
        }

    }
}
