/*
 * Loads a book's landing-page detail and copies the top-level published chapter count into
 * archive_info before passing the result to the callback.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.execute

object NovelDetailLoader
{
    suspend fun load(
        bookId: Int,
        fromIntroducePage: Int,
        success: ((NovelDetail?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getBookLandingPage(bookId = bookId, fromIntroducePage = fromIntroducePage)
        val data = response.execute()

        data?.let {
            // Skipped when archive_info is absent. A null top-level count is stored as 0, so
            // published_chapter_num null gives archive_info.published_chapter_num 0.
            it.archive_info?.let { novelInfo ->
                novelInfo.published_chapter_num = it.published_chapter_num ?: 0
            }
        }
        success?.invoke(data)
    }
}
