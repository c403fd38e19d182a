/*
 * Holds one shared read-only empty map from Int to Int.
 */
package app.util

object TextSizeMap {
    val EMPTY_MAP: Map<Int, Int> = emptyMap()
}
