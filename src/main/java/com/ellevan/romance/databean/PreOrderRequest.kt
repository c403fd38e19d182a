/*
 * Pre-order payload for a product id; pay_type is 20 unless given.
 */
package com.ellevan.romance.databean

data class PreOrderRequest(
    val product_id: String,
    val pay_type: Int = 20
)
