/*
 * Lets an optional Exception-typed callback receive ApiException values, and drops the error when
 * the callback is null.
 */
package app.request

import com.ellevan.romance.http.ApiException

internal class ApiExceptionForwarder(
    private val error: ((Exception) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(it: ApiException) {
        error?.invoke(it)
    }
}
