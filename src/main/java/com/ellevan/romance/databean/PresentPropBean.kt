/*
 * Describes a prop and its count; every field has a default, so it can be built with no arguments.
 */
package com.ellevan.romance.databean

data class PresentPropBean (
    val prop_id: Int? = 0,
    val prop_type: Int? = 0,
    val prop_sub_type: String? = null,
    var prop_name: String? = "",
    var prop_type_name: String? = "",
    var unit_name: String? = "",
    var icon: String? = "",
    var number: Int = 0,
    var add_type: Int = 0
)
