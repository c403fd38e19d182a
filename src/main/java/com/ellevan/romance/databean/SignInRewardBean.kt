/*
 * Describes one sign-in reward prop; every field has a default, and the id, name and icon are
 * nullable and reassignable.
 */
package com.ellevan.romance.databean

data class SignInRewardBean(
    var reward_prop_id: Int? = null,
    var reward_prop_name: String?= null,
    var reward_prop_icon: String?= null,
    // 发放会员道具天数
    val reward_prop_number: Int = 0,
    val reward_prop_type: Int = 0,
    val reward_prop_sub_type: String?= null,
    val sequence_sign_day: Int = 0,

)
