/*
 * Suspends while the API call that reports the comment with the ifReport flag runs, and discards
 * its result.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

suspend fun reportComment(
    commentId: Int,
    ifReport: Boolean,
) {
    ApiServiceFactory.createApiService().reportComment(commentId, ifReport).execute()
}
