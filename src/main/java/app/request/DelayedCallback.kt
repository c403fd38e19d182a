/*
 * Waits, then polls the account endpoint once and reports code 8 to the optional callback.
 */
package app.request

import app.http.ApiServiceFactory
import app.util.DeviceUtils
import com.ellevan.romance.databean.execute

internal suspend fun delayedCallback(delay: Long, callback: ((Int) -> Unit)?) {
    // Foreground state is checked only before the delay, so the poll still runs if the app leaves
    // the foreground while waiting.
    if (!DeviceUtils.isAppInForeground()) return
    kotlinx.coroutines.delay(delay)
    ApiServiceFactory.createApiService()
        .getAccountPolling(emptyMap())
        .execute(false)
    callback?.invoke(8)
}
