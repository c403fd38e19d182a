/*
 * Wraps a list of Advert entries, which is null when none is set.
 */
package com.ellevan.romance.databean

data class AdventBean(
    val advent_list: List<Advert>? = null
)
