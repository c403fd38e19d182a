/*
 * Wraps an optional ShopGoods, so PurchaseGoods() with no arguments leaves shop_goods null.
 */
package com.ellevan.romance.databean

data class PurchaseGoods(
    val shop_goods: ShopGoods? = null,
)
