/*
 * Shows a two-column grid of novels for one page value. initData shows the loading state and asks
 * the view model to load. The view model's novelList then switches the page state layout to empty
 * or content and fills the adapter. The page field also chooses which loader the view model uses,
 * and it must hold its final value before the adapter is first accessed. Retry taps in any page
 * state rerun initData.
 */
package com.ellevan.romance.ui.me

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.PageListBinding2
import app.mine.MeNovelDetailAdapter
import app.mine.NovelGridDecoration
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.UserLikeEvent
import com.ellevan.romance.utils.FlowBus

class MeNovelListFragment : BaseVMBindingFragment<MeNovelViewModel, PageListBinding2>() {

    override val viewModelClass = MeNovelViewModel::class.java
    var page = 1
    /**
     * Lazy, so the adapter gets whatever page holds at its first access; changing page after that
     * does not reach it.
     */
    private val adapter by lazy { MeNovelDetailAdapter(page) }

    override fun getLayoutId() = R.layout.fragment_me_novel_list

    override fun initData() {
        binding.pslState.showLoading()
        viewModel.loadNovels(page)
    }

    override fun initToolbar() {
        // Only page 2 listens for like events. Each event reloads through onReload, which skips
        // the loading state that initData shows.
        if (page == 2) {
            FlowBus.getOrCreateEventBus(UserLikeEvent::class.java).observe(this) { onReload() }
        }
    }

    override fun initViews(view: View) {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.addItemDecoration(NovelGridDecoration())
        binding.recyclerView.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.novelList.observe(viewLifecycleOwner) {
            // A failed request posts null, so errors and an empty result both end in the same
            // empty state.
            if (it.isNullOrEmpty()) {
                binding.pslState.showEmpty()
            } else {
                binding.pslState.showContent()
                adapter.setItems(it)
            }
        }
    }

    override fun initListeners() {
        binding.pslState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            override fun onEmptyClick() {
                initData()
            }

            override fun onNetErrorClick() {
                initData()
            }

            override fun onDataErrorClick() {
                initData()
            }
        })
    }

    override fun onReload() {
        viewModel.loadNovels(page)
    }
}
