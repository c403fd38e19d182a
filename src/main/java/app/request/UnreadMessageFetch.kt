/*
 * Requests one page of system messages and passes the parsed page, or null, to success.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.MessageResponse
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

/**
 * One page of system messages of a category, older than time (0 for the newest page); the server
 * marks them read.
 */
class UnreadMessageFetch(
    private val category: Int,
    private val time: Long,
    private val count: Int,
    private val success: ((MessageResponse?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The final true asks the server to mark the page read. To page back, pass the time of the
        // oldest message received as the next time.
        val response = ApiServiceFactory.createApiService()
            .getSysMessages(category, time, count, true)
            .execute()
        success?.invoke(response)
    }
}
