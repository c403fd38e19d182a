/*
 * Holds one prop's details; callers must pass prop_id and prop_type, while every other field has a
 * default.
 */
package com.ellevan.romance.databean

data class PropDetailBean(
    val prop_id: Int?,
    val prop_type: Int?,
    var prop_sub_type: String? ="",
    val book_id: Int?=null,
    val cover_with_words: String?=null,
    val rate: Float?=null,
    val cur_amount: Int = 0, //道具数量
    val end_time: Long = 0L   //到期时间

)
