/*
 * Calls signIn with no arguments and hands its untyped result to success unchanged; without a
 * callback the result is discarded.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

/**
 * Signs in for today.
 */
class SignInRequest(
    private val success: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceFactory.createApiService().signIn().execute()
        success?.invoke(result)
    }
}
