/*
 * Asks the server to update one chapter of a book, sending the chapter's locally stored version,
 * then passes the response, possibly null, to the optional success callback.
 */
package app.request

import app.config.ReaderPrefs
import app.http.ApiServiceFactory
import com.ellevan.romance.databean.NovelUpdateRequest
import com.ellevan.romance.databean.NovelUpdateResponse
import com.ellevan.romance.databean.NovelUpdateVersion
import com.ellevan.romance.databean.execute
import kotlin.collections.listOf

internal suspend fun submitNovelUpdate(bookId: Int, chapterIndex: Int, success: ((NovelUpdateResponse?) -> Unit)?) {
    // The request holds exactly one version entry, which pairs chapterIndex with the version
    // ReaderPrefs keeps for that book and chapter.
    val request = NovelUpdateRequest(
        bookId,
        listOf(
            NovelUpdateVersion(
                chapterIndex,
                ReaderPrefs.getBookVersion(bookId, chapterIndex)
            )
        )
    )
    ApiServiceFactory.createApiService()
        .updateBook(request)
        .execute()
        .let { resp -> success?.invoke(resp) }
}
