/*
 * Shows a book list inside a page-state layout that switches between loading, empty and content
 * views. The view model loads the books, and a single observer on its list data both stops the
 * refresh spinner and picks the page state. Loads are triggered by the first data init, by logging
 * in, by pull-to-refresh and by retry clicks on an error or empty page. The adapter must be
 * created in initViews before that observer delivers a list.
 */
package com.ellevan.romance.ui.reading.visual

import android.view.View
import app.binding.PageStateBinding
import app.recommend.PrireLinAdapter
import com.applovin.exoplayer2.i.CallbackRouter
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.ui.reading.visual.viewmodel.PrireLinViewModel
import com.ellevan.romance.utils.FlowBus

class PrireLinFragment : BaseVMBindingFragment<PrireLinViewModel, PageStateBinding>() {

    override val viewModelClass: Class<PrireLinViewModel> = PrireLinViewModel::class.java

    /**
     * Also used as the retry action, so every retry puts the loading view back before it reloads.
     */
    override fun initData() {
        binding.pslState.showLoading()
        viewModel.loadBooks()
    }

    override fun getLayoutId(): Int = R.layout.fragment_visual_book

    /**
     * Created anew for each view from initViews; viewLifecycleOwner is only valid once the view exists,
     * so reading it earlier would throw.
     */
    lateinit var adapterLazy: Lazy<PrireLinAdapter>

    override fun initToolbar() {
        // Reload the list whenever the user logs in
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            // Unlike initData, this reload does not show the loading view, so the current page
            // stays visible until the new list arrives.
            viewModel.loadBooks()
        }
    }

    override fun initViews(view: View) {
        binding.refreshLayout.setColorSchemeResources(R.color.color_swipe_refresh)
        // The lazy value is read on the next line, so each new view gets its own adapter straight
        // away, tied to that view's lifecycle.
        adapterLazy = lazy { PrireLinAdapter(viewLifecycleOwner) }
        binding.recyclerView.adapter = adapterLazy.value
    }

    override fun initListeners() {
        // Pull-to-refresh reloads the feed; the refresh spinner shows the progress.
        binding.refreshLayout.setOnRefreshListener(CallbackRouter(this, 0))

        binding.pslState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener{
            override fun onDataErrorClick() {
                initData()
            }

            override fun onEmptyClick() {
                initData()
            }

            override fun onNetErrorClick() {
                initData()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.bookListLiveData.observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.isRefreshing = false
            // A null or zero-length list shows the empty page and leaves the adapter's old items
            // untouched. The refresh spinner has already been stopped in both cases.
            if (list.isNullOrEmpty()) {
                binding.pslState.showEmpty()
                return@observe
            }
            binding.pslState.showContent()
            // This throws if initViews has not yet assigned adapterLazy.
            adapterLazy.value.setItems(list)
        }
    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
