/*
 * Describes one sign-in day with its rewards, signed flag, and mutable today and day-offset
 * fields.
 */
package com.ellevan.romance.databean

data class SignDateBean(
    val sequence_sign_day: Int = 0,
    val sign_date: String="",
    val reward_datas: List<SignInRewardBean>? = null,
    // false未领取奖励,true已经领取
    val signed: Boolean = false,
    var is_today:Boolean = false,
    var diffDays:Int = 0
)
