package com.ellevan.romance.databean

/**
 * labels is a JSON array of strings kept as text. published_chapter_num at the top level is
 * copied onto archive_info by the detail loader.
 */
data class NovelDetail(
    val book_id: Int = 0,
    val title: String? = null,
    val cover: String? = null,
    val comments: String? = null,
    val labels: String? = null,
    val like_num: Long = 0,
    var if_like: Boolean = false,
    val comment_num: Long = 0,
    val if_read: Boolean = false,
    val read_state: String? = null,
    var if_locked: Boolean = false,
    val discount_rate: Int = 0,
    val publish_state: String? = null,
    val archive_info: NovelArchive? = null,
    val published_chapter_num: Int? = null,
    val read_num: Long = 0,
    val read_chapter_num: Int = 0
)
