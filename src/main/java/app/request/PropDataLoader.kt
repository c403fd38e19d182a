package app.request

import app.http.createApiService
import com.ellevan.romance.databean.PropDataBean
import com.ellevan.romance.databean.execute

object PropDataLoader
{
    // The success callback receives null when execute yields no data.
    suspend fun load(
        propType: Int,
        success: ((PropDataBean?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getPropData(propType)
        val data = response.execute<PropDataBean>()
        success?.invoke(data)
    }
}
