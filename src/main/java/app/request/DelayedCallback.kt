package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

internal suspend fun delayedCallback(delay: Long, callback: ((Int) -> Unit)?) {
    // Stopped state is checked only before the wait, so a stop during the delay still sends the
    // heartbeat.
    if (AppState.isStopped) return
    kotlinx.coroutines.delay(delay)
    ApiServiceFactory.createApiService()
        .sendHeartbeat(emptyMap())
        .execute(false)
    callback?.invoke(8)
}
