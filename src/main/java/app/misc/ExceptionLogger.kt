/*
 * Callable object that takes an Exception and only reads its message.
 */
package app.misc

object ExceptionLogger : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        exception.message
    }
}
