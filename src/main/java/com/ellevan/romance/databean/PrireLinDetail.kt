/*
 * A feed book card that converts to a NovelDetail carrying only its id, title and cover; every
 * other detail field keeps its default.
 */
package com.ellevan.romance.databean

/**
 * A book card of the visual-novel feed; expireTimestamp is in millis, 0 or less for none.
 */
data class PrireLinDetail(
    val book_id: Int = 0,
    val title: String? = null,
    val cover: String? = null,
    val cover_with_words: String? = null,
    val bg_img: String? = null,
    val expireTimestamp: Long = 0
) {
    fun toNovelDetail(): NovelDetail = NovelDetail(book_id = book_id, title = title, cover = cover)
}
