/*
 * Adapts a chapter-response callback into one that receives only the chapter_info list, passing
 * null for a null response.
 */
package callback

import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.ChapterResponse

/**
 * Hands the chapter list of a chapter response (null when there is none) to the callback.
 */
class ChapterListCallback(private val callback: (List<Chapter>?) -> Unit) : (ChapterResponse?) -> Unit {
    override fun invoke(response: ChapterResponse?) {
        callback(response?.chapter_info)
    }
}
