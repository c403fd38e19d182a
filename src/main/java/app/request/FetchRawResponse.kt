/*
 * Runs the startup request and hands whatever execute() returns, null included, to the optional
 * success callback.
 */
package app.request

import app.http.ApiServiceFactory
import com.ellevan.romance.databean.execute

internal suspend fun fetchRawResponse(success: ((Any?) -> Unit)?) {
    ApiServiceFactory.createApiService()
        .startup()
        .execute()
        .let { resp -> success?.invoke(resp) }
}
