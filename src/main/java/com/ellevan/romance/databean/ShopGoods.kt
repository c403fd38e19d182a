/*
 * Pairs an optional list of goods with an optional payment configuration.
 */
package com.ellevan.romance.databean

data class ShopGoods(
    val shop_goods_list: List<ShopGoodsDetail>? = null,
    val shop_goods_pay_cfg: ShopGoodsPayCfg? = null
)
