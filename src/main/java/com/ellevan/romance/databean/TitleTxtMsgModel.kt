/*
 * Holds an optional title, content and url, each defaulting to null.
 */
package com.ellevan.romance.databean

data class TitleTxtMsgModel(
    var title: String? = null,
    var content: String? = null,
    var url: String? = null
)
