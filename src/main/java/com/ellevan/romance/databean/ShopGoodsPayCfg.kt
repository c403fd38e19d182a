/*
 * Wraps a single optional recharge type, null when not supplied.
 */
package com.ellevan.romance.databean

data class ShopGoodsPayCfg(
    val recharge_type: Int? = null
)
