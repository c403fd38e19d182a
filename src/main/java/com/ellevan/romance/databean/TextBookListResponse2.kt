/*
 * Carries a count that defaults to 0 and a required flat list of NovelDetail.
 */
package com.ellevan.romance.databean

data class TextBookListResponse2(
    var count: Int = 0,
    var list: MutableList<NovelDetail>
)
