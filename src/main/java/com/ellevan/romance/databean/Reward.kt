/*
 * All five fields are nullable Ints defaulting to null, so Reward() needs no arguments.
 */
package com.ellevan.romance.databean

data class Reward(
    val condition_id: Int? = null,
    val event_id: Int? = null,
    val reward_prop_id: Int? = null,
    val reward_prop_num: Int? = null,
    val reward_prop_type: Int? = null,
)
