package com.ellevan.romance.ui.reading.visual.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelCommentItem
import app.binding.RoundedListItemBinding
import comment.ui.CommentViewHolder
import recycler.BaseListAdapter

/**
 * The dialog is kept so its context can be used to inflate rows.
 */
class CommentsAdapter(val dialog: NovelCommentsDialog) : BaseListAdapter<NovelCommentItem, CommentViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The row is inflated without attaching it, because RecyclerView attaches view holders
        // itself. The !! throws if the binding cannot be created.
        return CommentViewHolder(
            DataBindingUtil.inflate<RoundedListItemBinding>(
                LayoutInflater.from(dialog.context),
                R.layout.my_rounded_list_item,
                parent,
                false
            )!!
        )
    }
}
