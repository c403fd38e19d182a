/*
 * Fetches detail for one goods id and passes the parsed result, which may be null, to the optional
 * callback unchanged.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.databean.execute

object ShopGoodsDetailLoader
{
    suspend fun load(
        gid: String,
        success: ((ShopGoodsDetail?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getShopGoodsDetail(goodsId = gid)
        val data = response.execute()
        success?.invoke(data)
    }
}
