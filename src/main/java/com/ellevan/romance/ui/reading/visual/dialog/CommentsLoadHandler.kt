/*
 * Appends a loaded page of comments to the dialog's adapter and ends its load-more state.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import com.ellevan.romance.databean.NovelCommentsData

class CommentsLoadHandler(
    private val dialog: NovelCommentsDialog
) : (NovelCommentsData?) -> Unit {

    override fun invoke(data: NovelCommentsData?) {
        dialog.refreshLayout.setLoadingMore(false)
        // Only exactly 10 items keep load-more on; 9, 11, empty or null data turn it off.
        dialog.refreshLayout.canLoadMore = data?.list?.size == 10
        val adapter = dialog.adapter
        val list = data?.list
        if (!list.isNullOrEmpty()) {
            val start = adapter.items.size
            adapter.items.addAll(list)
            val end = adapter.items.size
            adapter.notifyItemRangeInserted(start, end - start)
        }
    }
}
