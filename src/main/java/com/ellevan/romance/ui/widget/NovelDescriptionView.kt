/*
 * Renders a novel's title, description, publish state, read count, chapter line and a row of
 * colored tags, with an optional toggle for the description. bindDetail binds everything in one
 * pass. It caps the description at the given line count, keeps the full text in the view's tag and
 * posts ExpandRunnable. It then picks either a published-count string or a read-progress string
 * and fills tagContainer with tags until the next one would overflow. The expand icon switches
 * between the full text with no line limit and posting ExpandRunnable again. Clearing the tags
 * first lets bindDetail run again on the same view.
 */
package com.ellevan.romance.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import callback.ExpandRunnable
import app.storage2.onClick
import com.blankj.utilcode.util.SizeUtils
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelDetail
import app.binding.BookActionBinding
import app.ui.parseJsonArray
import app.util.ResourceHelper
import app.util.format

class NovelDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding: BookActionBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_novel_description, this, true)

    val descView = binding.followText
    val expandIcon = binding.icon
    val tagContainer = binding.container

    private val tagColors = arrayListOf(ResourceHelper.getColor(R.color.tag_color_1),ResourceHelper.getColor(R.color.tag_color_2),ResourceHelper.getColor(
        R.color.tag_color_3
    ))

    fun bindDetail(
        novel: NovelDetail,
        lines: Int,
        expandable: Boolean,
        showPublished: Boolean,
        showTags: Boolean
    ) {
        binding.rewardText.text = novel.title
        descView.movementMethod = ScrollingMovementMethod.getInstance()
        descView.maxLines = lines
        descView.text = novel.comments
        // The expand click reads this tag back as a String to restore the whole description.
        descView.tag = novel.comments
        // Posted to the view's queue, so it runs after this method returns rather than during
        // binding.
        descView.post(ExpandRunnable(this@NovelDescriptionView,lines))

        binding.commentText.text = novel.publish_state
        binding.shareButton.text = format(novel.read_num)

        var byReadCount = novel.read_chapter_num
        // A null published count is treated as 0 chapters.
        val chapterCount = novel.published_chapter_num ?: 0
        // Clamps progress, so 12 read out of 10 published is shown as 10 of 10.
        if (byReadCount > chapterCount) {
            byReadCount = chapterCount
        }
        binding.likeText.text = if (showPublished) {
            val chapterCnt = ResourceHelper.getString(R.string.published_chapters).format(chapterCount)
            // Adds "s" only above one chapter: 3 gives the suffix, while 1 and 0 do not.
            chapterCnt + if (chapterCount>1) "s" else ""
        } else {
            ResourceHelper.getString(R.string.read_chapters_progress).format(byReadCount.toString(), chapterCount.toString())
        }
        binding.commentText.text = novel.publish_state
        // Removes the tags from an earlier bind so repeated calls do not stack them.
        tagContainer.removeAllViews()
        if (showTags) {
            // 添加标签
            novel.labels?.let { labels ->
                var totalTextWidth = 0
                // labels is a JSON array string; index picks the background color cyclically, so
                // the fifth tag (index 4) takes 4 % 3 = 1, the second color.
                for ((index, label) in labels.parseJsonArray(String::class.java).withIndex()) {
                    val tagView = VTextView(context, null).apply {
                        textSize = 13f
                        setPadding(ResourceHelper.dpToPx(5), ResourceHelper.dpToPx(2), ResourceHelper.dpToPx(5), ResourceHelper.dpToPx(1))
                        // mutate gives each tag its own drawable state, so setColor does not
                        // recolor the other tags that share bg_novel_tag.
                        val colorBg = (ContextCompat.getDrawable(App.instance, R.drawable.bg_novel_tag) as GradientDrawable).mutate() as GradientDrawable
                        colorBg.setColor(tagColors[index%tagColors.size])
                        background =colorBg
                        text = label
                    }

                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    )
                    // The running width counts each measured tag plus a 5 dp gap before every tag
                    // after the first.
                    totalTextWidth+= SizeUtils.measureView(tagView)[0]
                    if (tagContainer.childCount > 0) {
                        params.leftMargin = ResourceHelper.dpToPx(5)
                        totalTextWidth+=ResourceHelper.dpToPx(5)
                    }
                    // Stops at the first tag that does not fit, so later shorter tags are never
                    // tried; an unmeasured container has width 0 and gets no tags.
                    if (totalTextWidth > tagContainer.measuredWidth) {
                        break
                    }
                    tagContainer.addView(tagView, params)
                }
            }
        }

        // lineCount comes from the text's current layout; before any layout it is 0, and the icon
        // is then not shown.
        if (expandable && descView.lineCount > 2) {
            expandIcon.visibility = VISIBLE
            expandIcon.onClick {
                expandIcon.isSelected = !expandIcon.isSelected
                if (expandIcon.isSelected) {
                    descView.text = (descView.tag as String)
                    descView.maxLines = Int.MAX_VALUE
                } else {
                    descView.post(ExpandRunnable(this@NovelDescriptionView,lines))
                }
            }
        } else {
            if (showTags) {
                // INVISIBLE keeps the icon's space while tags are shown, whereas GONE frees it.
                expandIcon.visibility = INVISIBLE
            } else {
                expandIcon.visibility = GONE
            }
        }
    }

    companion object {
        const val EXPANDED_NONE = 0
    }
}
