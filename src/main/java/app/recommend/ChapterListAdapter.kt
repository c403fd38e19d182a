/*
 * Binds a list of chapters into rows that show a formatted chapter number, the chapter title and
 * status icons chosen from the chapter's read_state. The list is filled through setChapters, and
 * setOnChapterResetListener sets the callback that each row's reset icon calls with that row's
 * chapter.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairTextBinding
import app.storage2.ViewClickUtils
import app.ui.setVisible
import app.util.ResourceHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.Chapter

class ChapterListAdapter : RecyclerView.Adapter<RootBindingHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; rows read it by adapter position, so its
     * order is the display order.
     */
    @JvmField
    val chapters = ArrayList<Chapter>()

    @JvmField
    var chapterClickListener: ((Chapter) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootBindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ImagePairTextBinding>(
            inflater, R.layout.item_visual_book_chapter, parent, false
        )
        return RootBindingHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RootBindingHolder, position: Int) {
        val binding = holder.binding

        val chapter = chapters[position]

        // The chapter_index_format string must hold one placeholder that accepts chapter.index, or
        // String.format throws when the row is bound.
        binding.titleText.text = String.format(ResourceHelper.getString(R.string.chapter_index_format), chapter.index)
        binding.subtitleText.text = chapter.title

        // read_state 1 dims both texts and hides both icons; any other value uses the main text
        // color, where 2 shows only the reset icon, 3 only the lock icon, and other values show
        // neither.
        if (chapter.read_state == 1) {
            binding.titleText.setTextColor(ResourceHelper.getColor(R.color.chapter_read_text))
            binding.subtitleText.setTextColor(ResourceHelper.getColor(R.color.chapter_read_text))
            binding.ivChapterReset.setVisible(false)
            binding.ivChapterLock.setVisible(false)
        } else {
            binding.titleText.setTextColor(ResourceHelper.getColor(R.color.color_text_main))
            binding.subtitleText.setTextColor(ResourceHelper.getColor(R.color.color_text_main))
            binding.ivChapterReset.setVisible(chapter.read_state == 2)
            binding.ivChapterLock.setVisible(chapter.read_state == 3)
        }

        // The handler reads chapters[position] when the click happens, not when the row is bound,
        // and it does nothing while no listener is set.
        ViewClickUtils.onClick(binding.ivChapterReset) {
            chapterClickListener?.invoke(chapters[position])
        }
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    /**
     * Empties and refills the same list object, so the chapters field keeps the same reference; no
     * change notification is sent from here.
     */
    fun setChapters(list: List<Chapter>) {
        chapters.clear()
        chapters.addAll(list)
    }

    fun setOnChapterResetListener(listener: (Chapter) -> Unit) {
        chapterClickListener = listener
    }
}
