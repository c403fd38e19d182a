/*
 * Suspends while the liked-novels list is requested through a newly created API service, then
 * passes the list from execute to the optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.MeNovelDetail
import com.ellevan.romance.databean.execute

suspend fun fetchMyNovelDetails(success: ((List<MeNovelDetail>) -> Unit)?) {
    val apiService = ApiServiceFactory.createApiService()
    val modelResponse = apiService.getLikedNovels()
    val list = modelResponse.execute()
    success?.invoke(list)
}
