package x3

import u3.a0_2

/**
 * These markers are compared with the state held in a_2; the string only names each one.
 */
object c_2 {

    @JvmField val a_5 = a0_2("STATE_REG")
    @JvmField val b = a0_2("STATE_COMPLETED")
    @JvmField val c = a0_2("STATE_CANCELLED")

    @JvmField val d = a0_2("NO_RESULT")
}
