/*
 * Submits the task by id through a new API service and unwraps the reply with execute. Only after
 * that does it refresh the session currency and pass the result to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute
import kotlinx.coroutines.CoroutineScope
import app.account.UserSession

class CancelTaskRequestTask(
    private val taskId: Int,
    private val success: ((Any?) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val msg = ApiServiceFactory.createApiService().submitTask(taskId)
        val result = msg.execute()
        UserSession.refreshCurrency()
        success?.invoke(result)
    }
}
