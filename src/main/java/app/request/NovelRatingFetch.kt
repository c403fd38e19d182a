/*
 * Fetches the rating of the book novelId and passes it, or null when the call yields nothing, to
 * success. With no success callback the result is dropped.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.NovelRating
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

class NovelRatingFetch(
    private val novelId: Int,
    private val success: ((NovelRating?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rating = ApiServiceFactory.createApiService().getBookRating(novelId).execute()
        success?.invoke(rating)
    }
}
