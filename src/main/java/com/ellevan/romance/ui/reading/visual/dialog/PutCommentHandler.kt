/*
 * Inserts a newly posted comment at the top of the comments dialog's list, hides textTwo and
 * scrolls up to it.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import androidx.core.view.isGone
import com.ellevan.romance.databean.event.PutCommentEvent

class PutCommentHandler(
    private val dialog: NovelCommentsDialog
) : (PutCommentEvent) -> Unit {

    override fun invoke(event: PutCommentEvent) {
        var flag = 0
        val adapter = dialog.adapter
        run {
            // A null comment leaves flag at 0, so neither the insert nor the scroll happens.
            val comment = event.mCommentItem ?: return@run
            adapter.items.add(0, comment)
            adapter.notifyItemInserted(0)
            dialog.binding.textTwo.isGone = true
            flag = 1
        }
        if (flag != 0) {
            val view = dialog.recyclerView
            view.smoothScrollToPosition(0)
        }
    }
}
