/*
 * Maps a rounded list row's views to comment roles and toggles like and report state on them. Each
 * toggle flips the icon's selected flag and moves the count stored as a Long in the count view's
 * tag by one, never below zero. It then shows the formatted count and copies the flag and count
 * into the NovelCommentItem, so the row and the item agree. The tag must hold a Long before any
 * toggle, or the cast throws.
 */
package comment.ui

import app.binding.RoundedListItemBinding
import app.util.format
import com.ellevan.romance.databean.NovelCommentItem

class CommentViewHolder(binding: RoundedListItemBinding) : BaseCommentViewHolder(binding.root) {
    val contentView by lazy { binding.fourthText }
    val avatarView by lazy { binding.coverImage }
    val nicknameView by lazy { binding.secondText }
    val timeView by lazy { binding.firstText }
    val likeIcon by lazy { binding.firstIcon }
    val likeCount by lazy { binding.thirdText }
    val reportIcon by lazy { binding.secondIcon }
    val reportCount by lazy { binding.fifthText }

    companion object {
        // The current count is kept as a Long in the count view's tag
        fun toggleLike(holder: CommentViewHolder, item: NovelCommentItem) {
            val isSelected = !holder.likeIcon.isSelected
            holder.likeIcon.isSelected = isSelected

            // The view's tag is the only source of the current count; the item's like_num is
            // written but never read here.
            var likeNum = holder.likeCount.tag as Long
            likeNum = if (isSelected) likeNum + 1 else likeNum - 1
            // The floor covers an unselected icon whose count tag is already 0: it becomes
            // selected with 1, but going from selected with 0 gives -1, which is clamped back to
            // 0.
            if (likeNum < 0) likeNum = 0
            holder.likeCount.text = format(likeNum)
            holder.likeCount.tag = likeNum

            item.if_like = holder.likeIcon.isSelected
            item.like_num = likeNum
        }

        /**
         * Same steps as toggleLike, applied to the report icon, the report count tag and the
         * item's if_report and report_num.
         */
        fun toggleReport(holder: CommentViewHolder, item: NovelCommentItem) {
            val isSelected = !holder.reportIcon.isSelected
            holder.reportIcon.isSelected = isSelected

            var reportNum = holder.reportCount.tag as Long
            reportNum = if (isSelected) reportNum + 1 else reportNum - 1
            if (reportNum < 0) reportNum = 0
            holder.reportCount.text = format(reportNum)
            holder.reportCount.tag = reportNum

            item.if_report = holder.reportIcon.isSelected
            item.report_num = reportNum
        }
    }
}
