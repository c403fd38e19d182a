/*
 * A category's id and name, defaulting to 0 and an empty string.
 */
package com.ellevan.romance.databean

data class CategoryItem(
    val id: Int = 0,
    val book_category: String = ""
)
