/*
 * Sends a like or unlike for one comment and discards the returned result.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

internal suspend fun likeComment(commentId: Int, ifLike: Boolean) {
    ApiServiceFactory.createApiService()
        .likeComment(commentId, ifLike)
        .execute()
}
