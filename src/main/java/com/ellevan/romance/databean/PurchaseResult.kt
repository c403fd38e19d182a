/*
 * Purchase outcome where shopType and state are required and name and orderId default to null.
 */
package com.ellevan.romance.databean

data class PurchaseResult(
    val shopType: Int,
    val state: Int,
    val name: String? = null,
    val orderId: String? = null,
)
