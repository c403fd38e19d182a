/*
 * Sentinel objects compared by identity in a_2's state; each name only affects toString.
 */
package x3

object c_2 {

    @JvmField val a_5 = Marker("STATE_REG")
    @JvmField val b = Marker("STATE_COMPLETED")
    @JvmField val c = Marker("STATE_CANCELLED")

    @JvmField val d = Marker("NO_RESULT")

    class Marker(private val name: String) {
        override fun toString(): String = name
    }
}
