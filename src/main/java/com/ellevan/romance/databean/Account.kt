/*
 * The signed-in user's profile as received, with every field nullable, so a key the server leaves
 * out stays null.
 */
package com.ellevan.romance.databean

/**
 * register_time is the server's date text; UserSession turns it into millis.
 */
class Account {
    var uid: String? = null
    var user_name: String? = null
    var avatar: String? = null
    var present_id: String? = null
    var register_time: String? = null
    var grey_scale: Boolean? = null
    var user_prop_currency_list: List<UserPropCurrency>? = null
}
