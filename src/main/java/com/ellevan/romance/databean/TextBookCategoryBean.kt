/*
 * Pairs a count with a mutable list of CategoryItem; both start null.
 */
package com.ellevan.romance.databean

data class TextBookCategoryBean(
    var count:Int? = null,
    var list:MutableList<CategoryItem>? = null

)
