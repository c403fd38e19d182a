/*
 * Turns an ApiException into a numeric code for the optional callback: 3 when errCode is 401, and
 * 9 for every other code.
 */
package app.request

import com.ellevan.romance.http.ApiException

internal class UnauthorizedErrorMapper(
    private val callback: ((Int) -> Unit)?
) : (ApiException) -> Unit {

    override fun invoke(it: ApiException) {
        when (it.errCode) {
            401  -> callback?.invoke(3)
            else -> callback?.invoke(9)
        }
    }
}
