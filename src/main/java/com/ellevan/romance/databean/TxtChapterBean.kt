/*
 * Chapter fields are all nullable; content is typed Any, so readers must cast it.
 */
package com.ellevan.romance.databean

data class TxtChapterBean(
    var index: Int? = null,
    var title: String? = null,
    var content: Any? = null,
    var cost:Int? = null,
    var frames:List<Frame>? = null
)
