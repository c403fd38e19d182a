/*
 * Shows a book's chapter list in a dialog and turns chapter taps into confirm prompts whose OK
 * button passes the chapter to callbacks set by the host. The host sets chapterResponse,
 * novelArchive and the callback properties. initView then wires the views and the adapter.
 * refreshChapters marks each chapter as read, current or ahead of the archive's position and hands
 * the list to the adapter. It can be called again after chapterResponse changes, but it does
 * nothing until both the response and the view exist.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import app.recommend.ChapterListAdapter
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.SimpleItemAnimator
import app.storage2.onClick
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.Chapter
import com.ellevan.romance.databean.ChapterResponse
import com.ellevan.romance.databean.NovelArchive
import com.ellevan.romance.widget.dialog.CommonDialog
import app.binding.RecyclerPageBinding2
import app.ui.dpToPx
import app.ui.setDebouncedClick
import app.widget.callbacks.ImageTextSpan
import app.util.ResourceHelper
import story.reading.dialog.ChapterResetClick

class NovelChapterDialog(
    var bookId: Int = -1,
    var chapterResponse: ChapterResponse? = null,
    var novelArchive: NovelArchive? = null
) : BaseBindingDialog<RecyclerPageBinding2>() {

    var onRereadClick: (() -> Unit)? = null
    var onLockedChapterClick: ((Chapter) -> Unit)? = null
    var onUnlockedChapterClick: ((Chapter) -> Unit)? = null
    var canReread = true
    var onResetClick: (() -> Unit)? = null

    val chapterAdapter: ChapterListAdapter by lazy {
        ChapterListAdapter().apply {
            // Only locked or already-read chapters open a prompt; any other chapter just shows a
            // toast. A positive cost formats the chosen string with the cost and a "[key]"
            // placeholder, while a cost of zero or less uses a plain continue-reading text.
            setOnChapterResetListener { chapter ->
                if (chapter.if_locked || chapter.if_read) {
                    val title = if (chapter.cost > 0) {
                        val format = if (chapter.if_locked) R.string.the_chapter_has_not_been_unlocked_yet else R.string.are_you_sure_you_want_to_read
                        val text = String.format(ResourceHelper.getString(format), chapter.cost, "[key]")
                        val textSpannable = SpannableString(text)
                        val span = ImageTextSpan(
                            ResourceHelper.loadBitmap(R.mipmap.icon_key_small),
                            ResourceHelper.dpToPx(16),
                            ResourceHelper.dpToPx(16)
                        )
                        // the "[key]" placeholder is drawn as an image
                        val keyIndex = text.indexOf("[key]")
                        // The end offset is the start plus 5, the length of "[key]", so the span
                        // covers exactly the placeholder text.
                        textSpannable.setSpan(span, keyIndex, keyIndex + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        textSpannable
                    } else {
                        SpannableString(ResourceHelper.getString(R.string.continue_reading_the_chapter))
                    }
                    // OK sends a locked chapter to onLockedChapterClick and any other to
                    // onUnlockedChapterClick; if that callback is unset, OK triggers nothing here,
                    // and Cancel does nothing.
                    CommonDialog.create(
                        "",
                        title,
                        ResourceHelper.getString(R.string.base_dialog_ok),
                        ResourceHelper.getString(R.string.base_dialog_cancel),
                        { if (chapter.if_locked) onLockedChapterClick?.invoke(chapter) else onUnlockedChapterClick?.invoke(chapter) },
                        {}
                    ).showSafely(childFragmentManager)
                } else {
                    ResourceHelper.showResToast(R.string.the_chapter_is_currently_unavailable)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_novel_chapter

    override fun initView(view: View) {
        binding.firstImage.setDebouncedClick(12.dpToPx(requireContext()), ChapterResetClick(this))
        binding.relativeBar.onClick { onResetClick?.invoke() }
        // All item animation durations are zeroed and change animations are disabled, so the full
        // notifyDataSetChanged in refreshChapters redraws rows without fades or flicker.
        binding.recyclerView.itemAnimator?.apply {
            addDuration = 0L
            changeDuration = 0L
            moveDuration = 0L
            removeDuration = 0L
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        binding.recyclerView.adapter = chapterAdapter
        // With no response yet, loading is shown and refreshChapters returns at once; the host
        // must call refreshChapters again after setting chapterResponse.
        if (chapterResponse == null) {
            showLoading(true)
        }
        refreshChapters()
    }

    fun refreshChapters() {
        val response = chapterResponse ?: return
        // The view is null before the dialog's view is created or after it is destroyed, and
        // binding must not be touched then.
        view ?: return
        binding.titleText.text = response.read_state
        binding.secondImage.isGone = !canReread
        val chapters = response.chapter_info
        // A null or empty list returns here, so the adapter keeps whatever rows it already had.
        if (chapters.isNullOrEmpty()) return
        // Without an archive the current index defaults to 1. With a current index of 4, chapters
        // 1 to 3 get read_state 1, chapter 4 gets 2, and chapters 5 onward get 3.
        val current = novelArchive?.theAdapterIndexWithPlus() ?: 1
        chapters.forEach {
            val index = it.index
            it.read_state = when {
                index < current -> 1
                index == current -> 2
                else -> 3
            }
        }
        chapterAdapter.setChapters(chapters)
        chapterAdapter.notifyDataSetChanged()
    }

    override fun getContentViews(): Array<View> = arrayOf(binding.linearBar)

    override fun getRootViews(): Array<View> = arrayOf(binding.container)
}
