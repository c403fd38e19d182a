/*
 * Holds one process-wide mutable flag, enabled, which starts true.
 */
package app.settings

object AppFlags {
    var enabled = true
}
