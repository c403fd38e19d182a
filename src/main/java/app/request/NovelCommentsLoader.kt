/*
 * Requests one page of a book's comments by offset and limit, then passes the parsed result, which
 * may be null, to the callback. The callback defaults to none.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import com.ellevan.romance.databean.NovelCommentsData
import com.ellevan.romance.databean.execute

object NovelCommentsLoader
{
    suspend fun load(
        bookId: Int,
        offset: Int,
        limit: Int,
        onSuccess: ((NovelCommentsData?) -> Unit)? = null
    )
    {
        val api = createApiService()
        val response = api.getNovelComments(bookId = bookId, offset = offset, limit = limit)
        val data = response.execute()
        onSuccess?.invoke(data)
    }
}
