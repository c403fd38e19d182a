/*
 * if_last_chapter_frame is always true, while frame_id starts null and can be changed.
 */
package com.ellevan.romance.databean

class ReadTaskBody {
    val if_last_chapter_frame = true
    var frame_id: Int? = null

}
