/*
 * Calls resetBook for the novel id and passes the value returned by execute to the optional
 * success callback, which is typed to accept null.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

class NovelStatusTask(
    private val novelId: Int,
    private val success: ((ConsumeResult?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val msg = ApiServiceFactory.createApiService().resetBook(novelId)
        success?.invoke(msg.execute())
    }
}
