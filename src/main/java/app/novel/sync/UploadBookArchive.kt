/*
 * Passes the body to updateBookArchive on the service from createApiService.
 */
package app.novel.sync

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.BookArchiveBody

suspend fun uploadBookArchive(body: BookArchiveBody) {
    ApiServiceFactory.createApiService()
        .updateBookArchive(body)
}
