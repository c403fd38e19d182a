/*
 * Carries a book id with an optional title, cover and background image.
 */
package com.ellevan.romance.databean

data class MeNovelDetail(val book_id: Int, val title: String? = null, val cover: String? = null, val bg_img: String? = null)
