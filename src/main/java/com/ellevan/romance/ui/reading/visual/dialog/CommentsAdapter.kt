/*
 * Turns each NovelCommentItem into a comment row for the comments dialog. createItemViewHolder
 * inflates the holder_novel_comment layout into a CommentViewHolder, and bindItem fills it and
 * attaches the like and report listeners. The adapter relies on its owning NovelCommentsDialog for
 * the inflation context and reads the dialog's canComment value each time a row is bound.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelCommentItem
import app.binding.RoundedListItemBinding
import comment.ui.CommentViewHolder
import app.adapter.BaseListAdapter
import app.storage2.onClick
import app.util.format
import app.util.formatDate
import app.util.loadUrl
import comment.ui.LikeClickListener
import comment.ui.ReportClickListener

class CommentsAdapter(val dialog: NovelCommentsDialog) : BaseListAdapter<CommentViewHolder, NovelCommentItem>() {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // The row is inflated with the dialog's context, and attachToParent is false because
        // RecyclerView adds the row itself; the !! throws if the layout yields no binding.
        return CommentViewHolder(
            DataBindingUtil.inflate<RoundedListItemBinding>(
                LayoutInflater.from(dialog.context),
                R.layout.holder_novel_comment,
                parent,
                false
            )!!
        )
    }

    /**
     * Counts are kept as Long in the count views' tags, where the like and report listeners
     * update them; only readers of the story may report.
     */
    override fun bindItem(holder: CommentViewHolder, position: Int, item: NovelCommentItem) {
        holder.avatarView.loadUrl(item.avatar)
        holder.nicknameView.text = item.user_name
        holder.timeView.text = formatDate(item.create_time)
        holder.contentView.text = item.comment
        holder.likeIcon.isSelected = item.if_like
        holder.likeCount.text = format(item.like_num)
        holder.likeCount.tag = item.like_num
        holder.reportIcon.isSelected = item.if_report
        holder.reportCount.text = format(item.report_num)
        holder.reportCount.tag = item.report_num
        // Both listeners are set again on every bind, so a recycled holder acts on the item it now
        // shows rather than the one it showed before.
        holder.likeIcon.onClick(block = LikeClickListener(holder, item))
        holder.reportIcon.onClick(block = ReportClickListener(holder, dialog.canComment, item))
    }
}
