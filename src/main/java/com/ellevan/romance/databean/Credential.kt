/*
 * Holds a single payment identifier, which is null unless supplied.
 */
package com.ellevan.romance.databean

data class Credential(val  payId: String? = null)
