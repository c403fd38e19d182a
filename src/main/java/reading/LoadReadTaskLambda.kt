package reading

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.ReadTaskBody
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a finished chapter by the frame of its last page; the frame id may be null.
 */
class LoadReadTaskLambda(private val activity: TxtBookReadingActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = ApiServiceFactory.createApiService()
        val body = ReadTaskBody()
        val frame = activity.pageLoader.pages?.lastOrNull()
        body.frame_id = frame?.frameId
        service.reportReadTask(body)
    }
}
