/*
 * Retrofit interface for reporting: each suspend function POSTs its request body to a path
 * relative to the service's base URL and returns no result.
 */
package app.network

import app.http.BaseApi
import com.ellevan.romance.databean.analysis.EventRequestBody
import com.ellevan.romance.databean.analysis.SlowRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface BehaviorApi: BaseApi {

    /**
     * 上报行为事件
     */
    @POST( "api/v2/user/behavior/record")
    suspend fun recordBehavior(@Body body: EventRequestBody)

    /**
     * 上报慢接口请求
     */
    @POST( "api/v2/user/behavior/slow")
    suspend fun reportSlowRequest(@Body body: SlowRequestBody)
}
