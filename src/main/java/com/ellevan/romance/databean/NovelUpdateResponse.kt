/*
 * Carries a count and a list of update details, both null when absent.
 */
package com.ellevan.romance.databean

data class NovelUpdateResponse(
    val count: Int? = null,
    val list: List<NovelUpdateDetail>? = null
)
