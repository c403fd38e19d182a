/*
 * Posts a comment for a book. When the reply reports success, it passes the reply's possibly null
 * comment item to the optional callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.HttpBaseModel
import com.ellevan.romance.databean.NovelCommentItem
import com.ellevan.romance.databean.PutNovelCommentParam
import kotlinx.coroutines.CoroutineScope

class PutNovelCommentTask(
    private val bookId: Int,
    private val content: String,
    private val onSuccess: ((NovelCommentItem?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val msg: HttpBaseModel<NovelCommentItem?> =
            ApiServiceFactory.createApiService().putNovelComment(
                PutNovelCommentParam(book_id = bookId, comment = content)
            )
        // This task checks isSuccess directly instead of calling execute, so an unsuccessful reply
        // simply produces no callback.
        if (msg.isSuccess) {
            onSuccess?.invoke(msg.data)
        }
    }
}
