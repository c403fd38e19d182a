/*
 * Holds one task's progress, state, rewards, link and ad timestamps; only task_id must be given,
 * all else defaults to null.
 */
package com.ellevan.romance.databean

/**
 * goto_url and ad_end_time are var, so only they can change after construction.
 */
data class TaskDetail(
    val condition_id: Int? = null,
    val desc: String? = null,
    val event_id: Int? = null,
    val goal: Int? = null,
    var goto_url: String? = null,
    val proc: Int? = null,
    val reward_List: List<RewardX>? = null,
    val state: Int? = null,
    val task_id: Int,
    val title: String? = null,
    val icon: String? = null,
    //记录广告开始看的时间
    val ad_start_time: Long? = null,
    //记录广告看完的时间
    var ad_end_time: Long? = null,
    )
