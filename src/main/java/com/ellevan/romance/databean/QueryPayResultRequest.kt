/*
 * Four required non-null strings: oid, receipt, transaction_id and product_id.
 */
package com.ellevan.romance.databean

data class QueryPayResultRequest(
    val oid:String,
    val receipt:String,
    val transaction_id:String,
    val product_id:String,
)
