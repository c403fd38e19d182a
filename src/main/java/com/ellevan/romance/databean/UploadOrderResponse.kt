/*
 * Every field is nullable and defaults to null, so readers must null-check each one.
 */
package com.ellevan.romance.databean

data class UploadOrderResponse(
    val credential: Credential? = null,
    val order_id: String? = null,
    val product_id: String? = null,
    val transaction_id: String? = null
)
