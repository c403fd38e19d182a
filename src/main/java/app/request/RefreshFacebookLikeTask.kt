/*
 * Wraps the access token in a request to refresh the Facebook like status. It then passes the
 * value returned by execute to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.RefreshFacebookLikeRequest
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

class RefreshFacebookLikeTask(
    private val accessToken: String,
    private val success: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val msg = ApiServiceFactory.createApiService().refreshFacebookLikeStatus(
            RefreshFacebookLikeRequest(accessToken)
        )
        val result = msg.execute()
        success?.invoke(result)
    }
}
