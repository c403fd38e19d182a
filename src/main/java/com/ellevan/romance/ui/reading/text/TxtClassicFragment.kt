/*
 * Shows a list of text books fetched with getTextBookList("text"), switching PageStateLayout
 * between loading, content, empty and error. Each item is a TextBookRecommendView created by the
 * nested adapter, and only position 0 is bound with a true flag. The fragment also keeps the
 * parent TxtBookFragment's pull-to-refresh in step with this list: refresh is allowed only while
 * the list sits at its top. This state is recomputed on every scroll and again on resume.
 */
package com.ellevan.romance.ui.reading.text

import app.adapter.BaseListAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellevan.baselibrary.base.binding.BaseBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.TextBookListBean
import com.ellevan.romance.databean.execute
import com.ellevan.romance.widget.TextBookRecommendView
import app.binding.PageStateListLayoutBinding
import app.http.ApiServiceFactory
import app.launch.PushCallback

class TxtClassicFragment : BaseBindingFragment<PageStateListLayoutBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_txt_classic

    companion object {

        /**
         * Only the item at this adapter position gets true as the second argument to bindData.
         */
        private const val INITIAL_POSITION = 0
    }

    /**
     * Built on first access in initViews. It keeps the fragment so that it can use
     * requireContext() when it creates item views.
     */
    private val adapter by lazy { RecommendAdapter(this) }

    override fun initViews(view: View) {
        binding.recyclerView.apply {
            adapter = this@TxtClassicFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This runs for every scroll step, and also for the zero-delta call that
                // RecyclerView makes after a layout pass, so the parent's flag follows list
                // changes as well as user scrolls.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateParentScrollState()
                }
            })
        }
    }

    fun updateParentScrollState() {
        // A direction of -1 asks whether the list can scroll toward its top. At the top this is
        // false, so the parent gets refreshEnabled = true. Nothing happens if the parent is not a
        // TxtBookFragment.
        val canScrollUp = binding.recyclerView.canScrollVertically(-1)
        (parentFragment as? TxtBookFragment)?.apply { refreshEnabled = !canScrollUp; updateRefreshEnabled() }
    }

    override fun onResume() {
        super.onResume()
        // No scroll event fires when the fragment returns to view, so the parent's refresh flag is
        // set again here.
        updateParentScrollState()
    }

    override fun initData() {
        PushCallback.launchScoped({
            binding.pageState.showLoading()

            val response = ApiServiceFactory.createApiService().getTextBookList("text").execute()
            val list = response?.list
            // A null response, a null list and an empty list all lead to the empty page, not the
            // error page. The second lambda passed to launchScoped is the only path that shows the
            // error page.
            if (list != null && list.isNotEmpty()) {
                binding.pageState.showContent()
                adapter.setItems(list)
            } else {
                binding.pageState.showEmpty()
            }
        }, { binding.pageState.showError() })
    }

    override fun initListeners() {
        binding.pageState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            // All three retry taps run the full load again, and that load starts by showing the
            // loading page.
            override fun onNetErrorClick() = initData()
            override fun onDataErrorClick() = initData()
            override fun onEmptyClick() = initData()
        })
    }

    class RecommendAdapter(private val fragment: TxtClassicFragment) :
        BaseListAdapter<RecyclerView.ViewHolder, TextBookListBean>() {

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int):
                RecyclerView.ViewHolder {
            return RecommendViewHolder(
                TextBookRecommendView(fragment.requireContext(), null).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            )
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int, item:
        TextBookListBean) {
            (holder.itemView as TextBookRecommendView).bindData(item, position == INITIAL_POSITION)
        }

        /**
         * The holder only wraps the view. bindItem reaches the view through itemView and casts it,
         * which depends on createItemViewHolder always creating TextBookRecommendView.
         */
        class RecommendViewHolder(view: TextBookRecommendView) : RecyclerView.ViewHolder(view)
    }
}
