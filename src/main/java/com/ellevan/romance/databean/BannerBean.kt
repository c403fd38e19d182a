package com.ellevan.romance.databean

/**
 * goto is the deep link opened when the banner is tapped.
 */
data class BannerBean(
    val id: Int? = null,
    val icon: String? = null,
    val goto: String? = null
)
