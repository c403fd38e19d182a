/*
 * Carries a count that defaults to 0 and a required list of category groups.
 */
package com.ellevan.romance.databean

data class TextBookListResponse(
    var count:Int=0,
    var list:MutableList<TextBookListBean>
)
