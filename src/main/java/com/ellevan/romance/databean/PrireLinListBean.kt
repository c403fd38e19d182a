package com.ellevan.romance.databean

/**
 * display_type picks the row: 0 banner, 1 book row, any other value the countdown grid.
 */
data class PrireLinListBean(
    val display_type: Int = 0,
    val title: String? = null,
    val category_id: Int? = null,
    val items: List<PrireLinDetail>? = null
)
