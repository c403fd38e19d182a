/*
 * Fetches the task reward for an event and passes its task_detail, or null if nothing came back,
 * to the callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.TaskDetail
import com.ellevan.romance.databean.execute

suspend fun loadTaskDetail(
    eventId: Int,
    success: ((TaskDetail?) -> Unit)?,
) {
    val taskDetail = ApiServiceFactory.createApiService().getTaskReward(eventId).execute()
    success?.invoke(taskDetail?.task_detail)
}
