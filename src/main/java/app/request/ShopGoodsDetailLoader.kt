package app.request

import app.http.createApiService
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.execute

object ShopGoodsDetailLoader
{
    // The success callback receives null when execute yields no data.
    suspend fun load(
        gid: String,
        success: ((ShopGoodsDetail?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getShopGoodsDetail(gid = gid)
        val data = response.execute<ShopGoodsDetail>()
        success?.invoke(data)
    }
}
