/*
 * Carries how many props a consumption cost, which prop and type, plus optional toast text.
 */
package com.ellevan.romance.databean

data class ConsumeResult(
    val cost_prop_number: Int,
    val prop_id: Int,
    val prop_type: Int,
    var toast_msg: String? = null
)
