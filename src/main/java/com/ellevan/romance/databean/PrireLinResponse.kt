/*
 * A page of feed rows with their count; list is null by default.
 */
package com.ellevan.romance.databean

data class PrireLinResponse(
    var count: Int = 0,
    var list: MutableList<PrireLinListBean>? = null
)
