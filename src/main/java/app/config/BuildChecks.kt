/*
 * Exposes a static checkRelease hook whose body does nothing.
 */
package app.config

import kotlin.jvm.JvmStatic

object BuildChecks {
    
    @JvmStatic
    fun checkRelease() {
        // 发布版本中不做任何处理
    }
}
