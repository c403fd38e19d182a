/*
 * Forwards any Exception to a nullable handler, ignoring it when the handler is null.
 */
package app.request

class ExceptionForwarder2(private val error: ((Exception) -> Unit)?) :
    (Exception) -> Unit {
    override fun invoke(it: Exception) {
        error?.invoke(it)
    }
}
