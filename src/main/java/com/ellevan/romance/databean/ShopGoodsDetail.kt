/*
 * Describes one shop item as plain fields, most of them nullable or zero by default, plus a
 * mutable Play Billing ProductDetails slot.
 */
package com.ellevan.romance.databean

import com.android.billingclient.api.ProductDetails

/**
 * gid is the only field without a default, so every instance must supply it; skuDetails starts
 * null and, being a var, can be filled in after construction.
 */
data class ShopGoodsDetail(
    val activity_amount: Int = 0,
    val activity_rate: Float = 0.0f,
    val amount: Int = 0,
    val can_free_recharge: Boolean? = null,
    val can_participate_first_purchase_double: Boolean? = null,
    val festival: String? = null,
    val festival_icon: String? = null,
    val festival_start_time: Long? = null,
    val festival_end_time: Long? = null,
    val gid: String,
    val desc: String? = null,
    val goods_prop_id: Int? = null,
    val goods_prop_type: Int? = null,
    val icon: String? = null,
    val name: String? = null,
    val product_id: String? = null,
    val present_prop_list: List<PresentPropBean>? = null,
    val price: Long? = null,
    var skuDetails: ProductDetails? = null
)
