/*
 * Sends one slow request, with its URL, request and response times and the device id, to the
 * backend through the shared ApiServices client. The report runs when the event is invoked as a
 * suspend function on a coroutine scope.
 */
package app.report

import app.network.ApiServices
import app.util.DeviceUtils
import com.ellevan.romance.databean.analysis.SlowRequestBody
import kotlinx.coroutines.CoroutineScope

/**
 * Reports one slow request, image or download to the behaviour service.
 */
class StaleUrlEvent(
    private val url: String,
    private val requestTime: Long,
    private val responseTime: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the call suspends until reportSlowRequest returns, and any failure
     * from it reaches the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        ApiServices.apiService.value.reportSlowRequest(SlowRequestBody().apply {
            url = this@StaleUrlEvent.url
            request_time = requestTime
            response_time = responseTime
            device_id = DeviceUtils.getDeviceId()
        })
    }
}
