/*
 * Requests the adverts for one advert type and passes only its advent_list to an optional success
 * callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.AdventBean
import com.ellevan.romance.databean.Advert
import com.ellevan.romance.databean.execute

class AdvertListLoader(
    private val adventType: Int,
    private val success: ((List<Advert>?) -> Unit)?,
) {
    suspend fun load() {
        val result = ApiServiceFactory.createApiService()
            .getAdvent(adventType)
            .execute<AdventBean?>()

        // A null response gives null rather than an empty list, so callers must handle null.
        success?.invoke(result?.advent_list)
    }
}
