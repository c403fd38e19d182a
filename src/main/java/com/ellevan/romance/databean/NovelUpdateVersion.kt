/*
 * Pairs a chapter index with an optional version string that defaults to null.
 */
package com.ellevan.romance.databean

data class NovelUpdateVersion(
    val chapter_index: Int,
    val version: String? = null
)
