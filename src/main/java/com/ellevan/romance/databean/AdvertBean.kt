/*
 * Wraps the advent list typed as BannerBean entries, null by default.
 */
package com.ellevan.romance.databean

data class AdvertBean(
    val advent_list: List<BannerBean>? = null
)
