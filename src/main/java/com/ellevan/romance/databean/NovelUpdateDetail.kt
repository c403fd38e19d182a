/*
 * Describes one chapter update; fileName stays null until parseUrl runs.
 */
package com.ellevan.romance.databean

data class NovelUpdateDetail(
    var url: String,
    val version: String,
    val book_id: Int,
    var chapter_index: Int,
    val title: String,
){
    var fileName: String? = null
    fun parseUrl() {
        // For "x/y/3.txt" this yields "3.txt"; with no slash, the whole url is kept.
        fileName = url.substring(url.lastIndexOf("/") + 1)
    }
}
