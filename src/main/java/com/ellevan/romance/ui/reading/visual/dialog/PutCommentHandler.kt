package com.ellevan.romance.ui.reading.visual.dialog

import app.adapter.checkPosition
import com.ellevan.romance.databean.event.PutCommentEvent

class PutCommentHandler(
    private val dialog: NovelCommentsDialog
) : (PutCommentEvent) -> Unit {

    /**
     * Inserts the posted comment at the top of the list and scrolls to it; an event with no
     * comment item changes nothing.
     */
    override fun invoke(event: PutCommentEvent) {
        var flag = 0
        val adapter = dialog.adapter
        run {
            val comment = event.mCommentItem ?: return@run
            adapter.items.addFirst(comment)
            adapter.checkPosition(0)
            adapter.notifyItemInserted(0)
            flag = 1
        }
        // Scrolling happens only after an insert, so a null comment never moves the list.
        if (flag != 0) {
            val view = dialog.recyclerView
            dialog.adapter.checkPosition(0)
            view.smoothScrollToPosition(0)
        }
    }
}
