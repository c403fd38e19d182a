/*
 * Carries a signed-today flag plus a nullable list of day entries.
 */
package com.ellevan.romance.databean

data class SignCfgResponse(
    val sign_today: Boolean,
    val sign_datas: List<SignDateBean>?
)
