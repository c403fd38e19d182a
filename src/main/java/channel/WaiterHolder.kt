package channel

import kotlin.jvm.JvmField

import p3.v1_2

/**
 * 封装了一个 [waiter]。
 */
class WaiterHolder(@JvmField val waiter: v1_2) {
    /**
     * The string form shows only the wrapped waiter inside a fixed label.
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
