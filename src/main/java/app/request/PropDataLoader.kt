/*
 * Fetches props of the given type and passes the parsed data, which may be null, to the optional
 * callback.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import com.ellevan.romance.databean.PropDataBean
import com.ellevan.romance.databean.execute

object PropDataLoader
{
    suspend fun load(
        propType: Int,
        success: ((PropDataBean?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getProps(propType)
        val data = response.execute()
        success?.invoke(data)
    }
}
