/*
 * Binds the TxtChapter entries in chapters to item_txt_chapter rows. Each row shows the title and
 * the chapter id, sets the lock icon's visibility and picks a text colour from the VIP and cached
 * flags.
 */
package app.reading.adapter

import android.widget.ImageView
import android.widget.TextView
import app.adapter.BaseBinder
import app.adapter.BaseViewHolder
import app.reader.page.TxtChapter
import app.ui.setInvisible
import app.util.ResourceHelper
import com.ellevan.romance.R

class ChapterListBinder : BaseBinder() {

    /**
     * The adapter reads this list directly, so callers fill it and getItemCount follows its size.
     */
    val chapters = ArrayList<TxtChapter>()

    override fun getItemCount(): Int = chapters.size

    /**
     * Positions outside the list throw IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any? = chapters[position]

    override fun getLayoutId(): Int = R.layout.item_txt_chapter

    override fun convert(holder: BaseViewHolder?, data: Any?) {
        // Null data leaves the title null and the id text empty.
        val chapter: TxtChapter? = data as TxtChapter?

        val tvChapterIndex = holder?.getView(R.id.tv_chapter_index) as TextView?
        val tvChapterName = holder?.getView(R.id.tv_chapter_name) as TextView?
        val ivChapterLock = holder?.getView(R.id.iv_chapter_lock) as ImageView?

        tvChapterName?.text = chapter?.title


        tvChapterIndex?.text =
            (holder?.layoutPosition?.plus(1)).toString()


        val chapterId = chapter?.chapterId ?: 0
        // This is the text that stays shown: an id of 12 shows "12", while an id of 0 or a missing
        // chapter shows an empty string.
        tvChapterIndex?.text = if (chapterId == 0) "" else chapterId.toString()

        val chapter1 = chapter?.chapter
        // True only when the chapter and its inner chapter exist and if_locked is false. That case
        // calls setInvisible(true) on the icon, and every other case calls setInvisible(false).
        val locked = chapter != null && chapter1 != null && !chapter1.if_locked
        if (locked) {
            ivChapterLock?.setInvisible(true)
        } else {
            ivChapterLock?.setInvisible(false)
        }
        // VIP is checked first, so a chapter that is both VIP and cached gets A2. Rows that are
        // neither get T2.
        if (chapter?.isVip == true) {
            tvChapterIndex?.setTextColor(ResourceHelper.getColor(R.color.A2))
            tvChapterName?.setTextColor(ResourceHelper.getColor(R.color.A2))
        } else if (chapter?.isCached == true) {
            tvChapterIndex?.setTextColor(ResourceHelper.getColor(R.color.M2))
            tvChapterName?.setTextColor(ResourceHelper.getColor(R.color.M2))
        } else {
            tvChapterIndex?.setTextColor(ResourceHelper.getColor(R.color.T2))
            tvChapterName?.setTextColor(ResourceHelper.getColor(R.color.T2))
        }
    }

}
