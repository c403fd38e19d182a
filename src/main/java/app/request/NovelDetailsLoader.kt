/*
 * Loads the list of read novels and passes it, typed as non-null, to an optional success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.MeNovelDetail
import com.ellevan.romance.databean.execute

class NovelDetailsLoader(
    private val success: ((List<MeNovelDetail>) -> Unit)?,
) {
    suspend fun load() {
        // The execute type argument asks for a non-null list, unlike the nullable results in the
        // other loaders.
        val result = ApiServiceFactory.createApiService()
            .getReadNovels()
            .execute<List<MeNovelDetail>>()

        success?.invoke(result)
    }
}
