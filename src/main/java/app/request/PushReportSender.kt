/*
 * Posts one PushReport built from messageId and uid, then passes the server's untyped result to
 * success if one is given.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.PushReport
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope

/**
 * Reports that the user opened the push message.
 */
class PushReportSender(
    private val messageId: String,
    private val uid: Long,
    private val success: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each invoke sends a new report, so running the same sender twice reports the open twice.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceFactory.createApiService().reportPush(PushReport(messageId, uid)).execute()
        success?.invoke(result)
    }
}
