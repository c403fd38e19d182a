/*
 * Wraps a comment item in an event and posts it on FlowBus in one static call that Java can reach.
 */
package com.ellevan.romance.databean.event

import com.ellevan.romance.databean.NovelCommentItem
import com.ellevan.romance.utils.FlowBus

class PutCommentEvent(var mCommentItem: NovelCommentItem? = null) {
    companion object {
        @JvmStatic
        fun postEvent(item: NovelCommentItem?) {
            FlowBus.post(PutCommentEvent(item))
        }
    }
}
