/*
 * Hosts a two-page pager with swiping turned off, with the visual page at position 0 and the text
 * page at position 1, linked to a tab strip and to the page-selection analytics tracker. A tab
 * requested before the view exists is stored in pendingTabIndex and applied shortly after the
 * views are set up. The newbie package view is filled by a purchase request on the first data load
 * and again on each NewbiePackageChangeEvent. Such an event can also open the goods screen. A
 * particle effect is attached to the root view, and its running animator is cancelled when the
 * view is destroyed.
 */
package com.ellevan.romance.ui.reading

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.PackageTabsBinding
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.NewbiePackageChangeEvent
import com.ellevan.romance.ui.reading.text.TxtBookFragment
import com.ellevan.romance.ui.reading.visual.PrireLinFragment
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import kotlinx.coroutines.delay
import app.misc.ParticleConfig
import app.request.launchPurchase
import app.ui.getStringArrayRes
import app.ui.launchInLifecycle

class ReadingFragment :
    BaseVMBindingFragment<ReadingViewModel, PackageTabsBinding>() {

    override val viewModelClass = ReadingViewModel::class.java

    override fun getLayoutId(): Int =
        R.layout.fragment_reading

    override fun initData() {
        // Each event requests the package goods again, and event.ifPop decides whether the goods
        // screen opens once the data arrives.
        FlowBus.getOrCreateEventBus(NewbiePackageChangeEvent::class.java)
            .observe(this) { event ->
            loadShopGoods(event.ifPop)
        }
        // The first load never opens the goods screen.
        loadShopGoods(popDialog = false)
    }

    /**
     * Holds an index from selectTab that arrived before the view was created; initViews applies it
     * after a short delay.
     */
    private var pendingTabIndex = DEFAULT_TAB_INDEX
    private var prireLinFragment: PrireLinFragment? = null
    private var txtBookFragment: TxtBookFragment? = null

    override fun initViews(view: View) {
        binding.vpReading.apply {
            offscreenPageLimit = 1
            // Pages change only through the tab layout or selectTab.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@ReadingFragment) {
                override fun getItemCount(): Int {
                    return 2
                }

                override fun createFragment(position: Int): Fragment {
                    return if (position == 0) {
                        // Each call replaces the stored reference, so these fields point at the
                        // most recently created instance for each position.
                        prireLinFragment = PrireLinFragment()
                        prireLinFragment!!
                    } else {
                        txtBookFragment = TxtBookFragment()
                        txtBookFragment!!
                    }
                }

            }
            registerOnPageChangeCallback(PageSelectionTracker())
        }
        binding.tabLayout.setupWithViewPager(
            binding.vpReading,
            getStringArrayRes(R.array.page_two_tabs, requireContext())
        )
        launchInLifecycle {
            // Applies pendingTabIndex 100 ms after setup instead of at once. For example,
            // selectTab(1) called before view creation ends up here and shows the text page.
            delay(100)
            binding.vpReading.currentItem = pendingTabIndex
        }
        ParticleConfig.attach(binding.root as ViewGroup)
    }

    fun selectTab(index: Int) {
        // Indices outside 0..1 are ignored, which matches the adapter's item count of 2.
        if (index in 0..1) {
            if (isViewCreated) binding.vpReading.currentItem = index else pendingTabIndex = index
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        ParticleConfig.particleViewRef?.get()?.let {
            if (it.animator?.isRunning == true) {
                it.animator?.cancel()
            }
        }
    }

    fun loadShopGoods(popDialog: Boolean) {
        // setData receives goods even when it is null. The goods screen opens only when popDialog
        // is true and goods is non-null.
        viewModel.launchPurchase(1) { goods ->
            binding.newbiePackageView.setData(goods)

            if (popDialog && goods != null) {
                RouteUtils.openGoods(binding.root.context, goods)
            }
        }

    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
