/*
 * Carries a rating as nullable text rather than a number.
 */
package com.ellevan.romance.databean

data class NovelRating(
    val rating: String? = null
)
