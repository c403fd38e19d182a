/*
 * Creates an API service per call, requests the archive for novelId, unwraps it with execute, and
 * hands the archive (possibly null) to success.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.NovelArchive
import com.ellevan.romance.databean.execute

suspend fun fetchNovelArchive(novelId: Int, success: ((NovelArchive?) -> Unit)?) {
    val apiService = ApiServiceFactory.createApiService()
    val modelResponse = apiService.getBookArchive(novelId)
    val archive = modelResponse.execute()
    success?.invoke(archive)
}
