/*
 * Fetches the task list for the given, possibly null, scene and passes the result, even a null
 * one, to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.TaskResponse
import com.ellevan.romance.databean.execute

internal suspend fun fetchTaskList(scene: Int?, success: ((TaskResponse?) -> Unit)?) {
    ApiServiceFactory.createApiService()
        .getTasks(scene)
        .execute()
        .let { resp -> success?.invoke(resp) }
}
