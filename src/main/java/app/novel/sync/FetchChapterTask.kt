/*
 * Requests a book's chapter list and discards the result.
 */
package app.novel.sync

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

suspend fun fetchChapterTask(bookId: Int) {
    ApiServiceFactory.createApiService()
        .getChapterList(bookId).execute()
}
