/*
 * Pairs a toast message with a prop id and consumed count, defaulting to empty text and zeros.
 */
package com.ellevan.romance.databean

data class ConsumeToastBean(
    var msg: String = "",var prop_id:Int = 0,var cost_prop_number:Int = 0
)
