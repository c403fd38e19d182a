/*
 * Holds an expiring count that defaults to 0, and a nullable list of prop details.
 */
package com.ellevan.romance.databean

class PropDataBean (
    val to_expire_num: Int = 0,
    val user_prop_list: List<PropDetailBean>? = null
)
