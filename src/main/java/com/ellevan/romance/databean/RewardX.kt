/*
 * Holds one reward's optional ids and type, with reward_prop_num defaulting to 0; only
 * reward_prop_id can be reassigned.
 */
package com.ellevan.romance.databean

data class RewardX(
    val condition_id: Int? = null,
    val event_id: Int? = null,
    var reward_prop_id: Int? = null,
    val reward_prop_num: Int = 0,
    val reward_prop_type: Int? = null,
    val prop_sub_type: String? = null
)
