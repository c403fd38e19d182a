/*
 * A text-book container that loads a category list and banner adverts. It builds one custom tab
 * per category plus a paged adapter, and keeps the tab selection and pager page in sync through
 * listeners in both directions. initData runs the first loadCategories with a loading state, while
 * initListeners attaches the refresh and app-bar offset listeners. updateRefreshEnabled allows
 * refresh only when refreshEnabled is true and verticalOffset is 0. After each load,
 * selectedCategoryId picks the tab to select.
 */
package com.ellevan.romance.ui.reading.text

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabBannerBinding
import com.google.android.material.tabs.TabLayout
import com.ellevan.baselibrary.base.binding.BaseBindingFragment
import com.ellevan.romance.R
import com.ellevan.romance.databean.CategoryItem
import com.ellevan.romance.databean.execute
import com.ellevan.romance.widget.TxtClassicTabView
import app.http.ApiServiceFactory
import app.launch.PushCallback
import reading.AppBarOffsetListener
import com.applovin.exoplayer2.a.h0_2
import reading.ChapterPagerAdapter
import app.ui.PageTabSync
import app.ui.TabPagerSync

/**
 * TXT类型小说容器
 * */
class TxtBookFragment : BaseBindingFragment<TabBannerBinding>() {
    val TAG = "TxtBookFragment"
    /**
     * The lazy delegates read binding only on first use, not when the fragment is constructed.
     */
    private val tabLayoutLazy = lazy { binding.tabLayout }
    private val tabLayout: TabLayout by tabLayoutLazy

    private val viewPagerLazy = lazy { binding.viewPager }
    private val viewPager: ViewPager2 by viewPagerLazy
    val categories = ArrayList<CategoryItem>()
    /**
     * A null value, or an id missing from the loaded categories, falls back to DEFAULT_TAB_INDEX.
     */
    var selectedCategoryId: Int? = null
    /**
     * updateRefreshEnabled reads this together with refreshEnabled, and refresh stays disabled
     * unless it is 0.
     */
    var verticalOffset = 0
    var refreshEnabled = true
    override fun getLayoutId(): Int
        {
            return R.layout.fragment_txt_book
        }

    override fun initListeners() {
        binding.refreshLayout.setOnRefreshListener(h0_2(this, 0))
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    override fun initViews(view: View) {
        tabLayout.run {
            addOnTabSelectedListener(TabPagerSync(viewPager))
        }
        viewPager.run {
            registerOnPageChangeCallback(PageTabSync(tabLayout))
        }
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary)
    }

    fun loadCategories(showLoading: Boolean) {
        if (showLoading) {
            binding.pslState.showLoading()
        }
        PushCallback.launchScoped({
            val response = ApiServiceFactory.createApiService().getTextBookCategories().execute()
            // The loading state and refresh spinner are cleared before the list is checked, so
            // they end whether the result is empty or not.
            binding.pslState.showContent()
            binding.refreshLayout.isRefreshing = false
            val dataList = response?.list
            if(dataList.isNullOrEmpty()) {
                binding.pslState.showEmpty()
            } else {
                // Compares contents, so a reload that returns the same categories keeps the
                // current adapter and tabs instead of rebuilding them.
                if(dataList != categories) {
                    categories.clear()
                    categories.addAll(response!!.list!!)
                    /**
                     * 设置数据后再设置adapter
                     * */
                    binding.viewPager.isUserInputEnabled = false
                    viewPager.adapter = ChapterPagerAdapter(this@TxtBookFragment)
                    tabLayout.removeAllTabs()
                    categories.indices.forEach { index ->
                        val tabView = TxtClassicTabView(requireContext(), null).apply {
                            setTitle(categories[index].book_category)
                            // Only the first tab starts marked selected; the real selection is
                            // applied after the list is handled.
                            isSelected = index == DEFAULT_TAB_INDEX
                        }
                        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView))
                    }
                }
            }
            val selectedIndex = if (selectedCategoryId == null) {
                DEFAULT_TAB_INDEX
            } else {
                // For example, if selectedCategoryId 7 sits at index 3, tab 3 is chosen; if no
                // category has id 7, indexOfFirst returns -1 and tab 0 is used.
                categories.indexOfFirst { it.id == selectedCategoryId }
                    .let { if (it < 0) DEFAULT_TAB_INDEX else it }
            }
            tabLayout.selectTab(tabLayout.getTabAt(selectedIndex))
        }, {
            // On failure the existing tabs and pager content stay as they were.
            binding.pslState.showError()
            binding.refreshLayout.isRefreshing = false
        })

        /**
         * 加载banner
         **/
        PushCallback.launchScoped({
            // This request runs independently of the category request, and a failure clears the
            // banner by passing null.
            val advertBean = ApiServiceFactory.createApiService().getAdvertAdvent(14).execute()
            binding.bannerView.setAdverts(advertBean?.advent_list)
        }, {
            binding.bannerView.setAdverts(null)
        })

    }

    override fun initData() {
        loadCategories(true)
    }

    fun updateRefreshEnabled() {
        // For example, with refreshEnabled true, an offset of 0 enables refresh and an offset of
        // -40 disables it.
        binding.refreshLayout.isEnabled = refreshEnabled && verticalOffset == 0
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
