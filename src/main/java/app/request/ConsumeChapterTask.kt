/*
 * Calls resetChapter for a novel and an optional chapter index, then hands the value returned by
 * execute to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.ConsumeResult
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

class ConsumeChapterTask(
    private val novelId: Int,
    private val chapterIndex: Int?,
    private val success: ((ConsumeResult?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null chapterIndex goes to the call unchanged.
        val msg = ApiServiceFactory.createApiService().resetChapter(novelId, chapterIndex)
        success?.invoke(msg.execute())
    }
}
