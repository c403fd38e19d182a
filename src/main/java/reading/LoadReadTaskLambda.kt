package reading

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.ReadTaskBody
import com.ellevan.romance.ui.reading.text.TxtBookReadingActivity
import p3.z

/**
 * Reports a reading task for the page currently shown; the frame id may be null.
 */
class LoadReadTaskLambda(private val activity: TxtBookReadingActivity) : suspend (z) -> Unit {
    override suspend fun invoke(scope: z) {
        val service = ApiServiceFactory.createApiService()
        val body = ReadTaskBody()
        val frame = activity.pageLoader.currentPage
        body.setFrame_id(frame?.frameId)
        service.submitReadTask(body)
    }
}
