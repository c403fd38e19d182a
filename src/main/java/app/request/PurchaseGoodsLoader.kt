/*
 * Fetches shop goods for a shop type and an optional scene, then passes only the nested shop_goods
 * to the callback.
 */
package app.request

import app.http.ApiServiceFactory.createApiService
import com.ellevan.romance.databean.PurchaseGoods
import com.ellevan.romance.databean.ShopGoods
import com.ellevan.romance.databean.execute

object PurchaseGoodsLoader
{
    suspend fun load(
        shopType: Int,
        scene: Int?,
        success: ((ShopGoods?) -> Unit)?
    )
    {
        val api = createApiService()
        val response = api.getShopGoods(typeName = shopType, scene = scene)
        val data = response.execute()
        // A null response gives null here, the same as a response without shop_goods.
        success?.invoke(data?.shop_goods)
    }
}
