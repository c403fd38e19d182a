/*
 * Wraps any waiter object; toString prints it inside a WaiterEB label.
 */
package channel

import kotlin.jvm.JvmField

/**
 * 封装了一个 [waiter]。
 */
class WaiterHolder(@JvmField val waiter: Any) {
    override fun toString(): String = "WaiterEB($waiter)"
}
