/*
 * Shared map from product id to goods detail, read when a purchase succeeds.
 */
package app.billing

import com.ellevan.romance.databean.ShopGoodsDetail

object SkuDetailCache {
    val goodsByProductId = hashMapOf<String, ShopGoodsDetail>()
}
