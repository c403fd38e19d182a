/*
 * Sends a like or unlike for one novel, then posts a UserLikeEvent on FlowBus before passing the
 * response to an optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.NovelLikeResponse
import com.ellevan.romance.databean.event.UserLikeEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.utils.FlowBus

class NovelLikeToggler(
    private val novelId: Int,
    private val ifLike: Boolean,
    private val success: ((NovelLikeResponse?) -> Unit)?,
) {
    suspend fun toggle() {
        val result = ApiServiceFactory.createApiService()
            .likeBook(novelId, ifLike)
            .execute()

        // Built from the requested novelId and ifLike, not the response, and posted before success
        // runs.
        FlowBus.post(UserLikeEvent(novelId, ifLike))
        success?.invoke(result)
    }
}
