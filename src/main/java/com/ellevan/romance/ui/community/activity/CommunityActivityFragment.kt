/*
 * Shows the advert list in a pull-to-refresh recycler wrapped in a page-state layout. Loads are
 * started from initData, retry taps, onReload and every LoginEvent, and all results arrive through
 * advertsLiveData. Its observer stops the refresh spinner, shows the empty state for a null or
 * empty list, and otherwise diffs the new list against the adapter's items before replacing them.
 */
package com.ellevan.romance.ui.community.activity

import adapter.CommunityActivityAdapter
import android.view.View
import com.applovin.exoplayer2.a.h0_2
import androidx.recyclerview.widget.DiffUtil
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.utils.FlowBus
import app.ui.DiffItemCallback
import app.util.ResourceHelper
import app.util.SpacingItemDecoration
import app.binding.PagedRefreshBinding

class CommunityActivityFragment :
    BaseVMBindingFragment<CommunityActivityViewModel, PagedRefreshBinding>() {

    override val viewModelClass: Class<CommunityActivityViewModel>
        get() = CommunityActivityViewModel::class.java


    /**
     * The adapter is created on first access in initViews and then reused, so the observer always
     * diffs against the list it already shows.
     */
    private val adapterLazy = lazy {
        CommunityActivityAdapter()
    }

    /**
     * Shows the loading state before the first fetch and on retry taps (not on pull to refresh).
     */
    override fun initData() {
        binding.pageStateLayout.showLoading()
        viewModel.loadAdverts()
    }

    override fun initListeners() {
        binding.refreshLayout.setOnRefreshListener(h0_2(this, 4))
        // Empty, network-error and data-error taps all take the same retry path.
        binding.pageStateLayout.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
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

    override fun initViews(view: View) {
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        // All four spacing arguments are converted from dp to pixels, so they scale with screen
        // density.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                ResourceHelper.dpToPx(14),
                ResourceHelper.dpToPx(14),
                ResourceHelper.dpToPx(6),
                ResourceHelper.dpToPx(8),
            )
        )
        binding.recyclerView.adapter = adapterLazy.value
    }

    /**
     * Unlike initData, this fetches without switching to the loading state.
     */
    override fun onReload() {
        viewModel.loadAdverts()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.advertsLiveData.observe(viewLifecycleOwner) {
            // Stops the spinner for every result, including the null posted on failure.
            binding.refreshLayout.isRefreshing = false
            when {
                // A failed request posts null, so failures also end on the empty state rather than
                // an error state.
                it.isNullOrEmpty() -> binding.pageStateLayout.showEmpty()
                else -> {
                    binding.pageStateLayout.showContent()
                    adapterLazy.value.run {
                        val dataSet = this.items
                        val diff = DiffUtil.calculateDiff(DiffItemCallback(dataSet, it))
                        diff.dispatchUpdatesTo(this)
                        this.items.clear()
                        this.items.addAll(it)
                    }
                }
            }
        }
    }

    override fun initToolbar() {
        // Each LoginEvent refetches the adverts without showing the loading state.
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            viewModel.loadAdverts()
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_community_activity
}
