/*
 * Implemented by a_2, which returns null for context and stores c's value in its field b.
 */
package x3

import kotlin.coroutines.CoroutineContext

interface b_2<in R> {

    val context: CoroutineContext?

    fun a(item: Any?, result: Any?): Boolean

    fun c(value: Any?)

}
