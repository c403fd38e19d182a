/*
 * Holds an engine version and URL; testUrl swaps each "engineUpdate" for "engineUpdateTest".
 */
package com.ellevan.romance.databean

data class EngineUpdate(
    val version: String? = null,
    var url: String? = null
) {
    val finalUrl get() = url

    val testUrl get() = url?.replace("engineUpdate", "engineUpdateTest")
}
