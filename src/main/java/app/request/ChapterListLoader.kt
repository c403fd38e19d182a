/*
 * Fetches a book's chapter list and caches its chapter_info in KvStore under a per-book key, then
 * passes the parsed response to the callback. The before hook runs ahead of the request.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import app.storage2.KvStore
import com.google.gson.GsonBuilder
import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.execute

object ChapterListLoader {

    suspend fun load(
        before: (() -> Unit)?,
        bookId: Int,
        success: ((ChapterResponse?) -> Unit)?
    ) {
        before?.invoke()
        val api = createApiService()
        val response = api.getChapterList(bookId = bookId)
        val data = response.execute<ChapterResponse>()
        // Cache the chapter list of the book as JSON
        data?.let {
            // Only a present chapter_info is written, so a null response or field leaves any
            // earlier entry under this key in place. Gson serializes only the fields marked with
            // Expose.
            it.chapter_info?.let { chapterInfo ->
                KvStore.getInstance().put(
                    "BOOK_CHAPTERS_" + bookId,
                    GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(chapterInfo)
                )
            }
        }
        // Runs after the cache write and also receives null data.
        success?.invoke(data)
    }
}
