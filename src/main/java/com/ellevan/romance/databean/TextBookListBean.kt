/*
 * Groups novels under one category name and icon; every field is required.
 */
package com.ellevan.romance.databean

data class TextBookListBean(
    var book_category:String,
    var category_icon:String,
    var book_list:MutableList<NovelDetail>,
)
