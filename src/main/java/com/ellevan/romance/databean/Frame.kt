/*
 * Holds one frame's id, untyped parent id, position index and content text.
 */
package com.ellevan.romance.databean

data class Frame (
    var id: Int? = null,
    var parentId: Any? = null,
    var index: Int? = null,
    var content: String? = null
)
