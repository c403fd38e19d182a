/*
 * Fetches the account polling summary with system message, currency and task red dot options
 * enabled, then hands the result to an optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.AccountPollingBean
import com.ellevan.romance.databean.execute

class AccountPollingLoader(
    private val success: ((AccountPollingBean?) -> Unit)?,
) {
    suspend fun load() {
        // While this flag is set, no request is made and success is not called;
        // PollingResetErrorCallback clears it.
        if (LoginHelper.isLoggingIn) return

        val params = hashMapOf(
            "show_sys_msg_summary" to "1",
            "show_currency" to "1",
            "task_red_dot" to "1",
        )

        val result = ApiServiceFactory.createApiService()
            .getAccountPolling(params)
            .execute()

        success?.invoke(result)
    }
}
