/*
 * Wraps a nullable list of UserPropCurrency entries that defaults to null.
 */
package com.ellevan.romance.databean

class UserCurrencyResponse(
    val user_prop_currency_list: List<UserPropCurrency>? = null
)
