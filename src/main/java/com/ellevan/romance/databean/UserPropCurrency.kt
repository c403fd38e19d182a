/*
 * The amount, prop id and prop type are nullable and can only be set inside this class.
 */
package com.ellevan.romance.databean

class UserPropCurrency {
    var amount: Long? = null
        private set
    var prop_id: Int? = null
        private set
    var prop_type: Int? = null
        private set
}
