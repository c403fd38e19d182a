/*
 * Loads one category's text books into a list with loading, empty and error states, and lets the
 * parent refresh only while the list sits at its top. initData fetches the page, and every
 * page-state tap reruns it, so a retry repeats the whole request. The scroll listener and onResume
 * both push the list's canScrollVertically(-1) result into TxtBookFragment, so the parent's flag
 * is current after scrolling and after returning to the page.
 */
package com.ellevan.romance.ui.reading.text

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.BookCardBinding
import app.binding.PageListBaseBinding
import app.http.ApiServiceFactory
import app.launch.PushCallback
import app.storage2.ViewClickUtils
import app.ui.setVisible
import app.ui3.BoardBannerViewHolder
import app.ui3.RecommendClickHandler
import app.util.format
import app.util.loadImg
import com.ellevan.baselibrary.base.binding.BaseBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelDetail
import com.ellevan.romance.databean.execute

/**
 * One category page of the text tab: the books of [bookCategory] in a list, inside a parent
 * TxtBookFragment whose pull-to-refresh follows this list's scroll position.
 */
class TxtClassicFragment2 : BaseBindingFragment<PageListBaseBinding>() {

    /** Kept in the arguments, so a page rebuilt by its pager keeps its category. */
    var bookCategory: String
        get() = arguments?.getString(KEY_BOOK_CATEGORY).orEmpty()
        set(value) {
            // Adds the key to the existing bundle when there is one, so other arguments already
            // set are kept.
            arguments = (arguments ?: Bundle()).apply { putString(KEY_BOOK_CATEGORY, value) }
        }

    /**
     * Lazy, so the adapter is built on first use in initViews and then kept for the fragment's
     * lifetime, across view rebuilds.
     */
    private val adapter by lazy { BookAdapter(this) }

    override fun getLayoutId(): Int = R.layout.fragment_txt_classic_2

    override fun initViews(view: View) {
        binding.recyclerView.apply {
            adapter = this@TxtClassicFragment2.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateParentScrollState()
                }
            })
        }
    }

    fun updateParentScrollState() {
        // The parent may refresh only while this list is at its top.
        val canScrollUp = binding.recyclerView.canScrollVertically(-1)
        (parentFragment as? TxtBookFragment)?.apply {
            refreshEnabled = !canScrollUp
            updateRefreshEnabled()
        }
    }

    override fun onResume() {
        super.onResume()
        // The parent's flag is shared, so the page now showing re-applies its own scroll state on
        // resume.
        updateParentScrollState()
    }

    override fun initData() {
        // The loading view shows before every request, retries included.
        binding.pageStateLayout.showLoading()
        // Launched in viewLifecycleOwner's scope, so a request still running when the view is
        // destroyed is cancelled before it can touch the binding.
        PushCallback.launchScoped({
            val response = ApiServiceFactory.createApiService().getTextBookList2(bookCategory, "text").execute()
            val list = response?.list
            // A null response and an empty list both end in the empty state, as for a category
            // with zero books.
            if (list.isNullOrEmpty()) {
                binding.pageStateLayout.showEmpty()
            } else {
                binding.pageStateLayout.showContent()
                adapter.setItems(list)
            }
        }, {
            // Any failure in the block shows the error page; items set earlier stay in the
            // adapter.
            binding.pageStateLayout.showError()
        }, scope = viewLifecycleOwner.lifecycleScope)
    }

    override fun initListeners() {
        binding.pageStateLayout.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            override fun onNetErrorClick() = initData()
            override fun onDataErrorClick() = initData()
            override fun onEmptyClick() = initData()
        })
    }

    /**
     * Keeps the fragment so each row reads the current category at bind time and shows it as its
     * tag.
     */
    class BookAdapter(private val fragment: TxtClassicFragment2) :
        BaseListAdapter<BoardBannerViewHolder, NovelDetail>() {

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BoardBannerViewHolder {
            // The !! turns a null binding into an immediate exception here rather than a failure
            // later.
            val binding = DataBindingUtil.inflate<BookCardBinding>(layoutInflater, R.layout.holder_item_txt_book, parent, false)!!
            return BoardBannerViewHolder(binding)
        }

        override fun bindItem(holder: BoardBannerViewHolder, position: Int, item: NovelDetail) {
            val binding = holder.binding
            binding.coverImage.loadImg(item.cover, true, R.mipmap.ic_cover_empty)
            binding.titleText.text = item.title
            binding.descText.text = item.comments
            val category = fragment.bookCategory
            // An empty category hides the tag; its text is still set, to the empty string.
            binding.tagText.setVisible(category.isNotEmpty())
            binding.tagText.text = category
            // A missing published_chapter_num reads as 0: null gives "0 Chapters", and 12 gives
            // "12 Chapters".
            binding.authorText.text = "${item.published_chapter_num ?: 0} Chapters"
            binding.countText.text = format(item.read_num)
            // The click handler receives the book, the category and the row position.
            ViewClickUtils.onClick(binding.root, block = RecommendClickHandler(item, category, position))
        }
    }

    companion object {
        private const val KEY_BOOK_CATEGORY = "book_category"
    }
}
