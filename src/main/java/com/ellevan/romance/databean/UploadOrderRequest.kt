/*
 * Product and transaction ids are required; pay_type is 20 unless a caller passes another value.
 */
package com.ellevan.romance.databean

data class UploadOrderRequest(
    val product_id: String,
    val transaction_id: String,
    val pay_type: Int = 20
)
