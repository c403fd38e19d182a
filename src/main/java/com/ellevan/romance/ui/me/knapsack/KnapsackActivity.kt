/*
 * Shows the user's props with pull-to-refresh and page states. Results from loadProps arrive
 * through propList, which stops the spinner, sets the subtitle with the expiring count, and shows
 * either the empty state or the items. Pull-to-refresh, retry taps and PaySuccessEvent all go
 * through the companion reload. reload calls loadProps without showing the loading state. Tapping
 * a prop opens PropCardPlayDialog for it, and the notice icon opens KnapsackTipsDialog.
 */
package com.ellevan.romance.ui.me.knapsack

import app.account.UserSession
import app.binding.PagedRecyclerBinding
import app.storage2.ViewClickUtils
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.PaySuccessEvent
import com.ellevan.romance.ui.me.knapsack.dialog.KnapsackTipsDialog
import com.ellevan.romance.ui.me.knapsack.dialog.PropCardPlayDialog
import com.ellevan.romance.utils.FlowBus
import knapsack.ui.PropAdapter

class KnapsackActivity : BaseVMBindingActivity<KnapsackViewModel, PagedRecyclerBinding>() {

    private val tag = "KnapsackActivity"

    override fun getLayoutId() = R.layout.activity_knapsack
    override val viewModelClass = KnapsackViewModel::class.java

    private val adapter by lazy {
        PropAdapter(this) {
            PropCardPlayDialog(it).showSafely(supportFragmentManager)
        }
    }

    override fun changeStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun initData() {
        mBinding.pslState.showLoading()
        viewModel.loadProps()
        // Set only here from UserSession, so later reloads leave the title unchanged.
        mBinding.titleText.text = UserSession.amountOfPropZero.toString()
    }

    override fun initListener() {
        ViewClickUtils.onClick(mBinding.ivBack) {
            finish()
        }
        ViewClickUtils.onClick(mBinding.ivNotice) {
            KnapsackTipsDialog().showSafely(supportFragmentManager)
        }
        mBinding.refreshLayout.setOnRefreshListener {
            reload(this)
        }
        mBinding.pslState.setOnPageStateClickListener(object : PageStateLayout.PageStateListener {
            override fun onEmptyClick() {
                // Inside the object expression, this means the listener, so the activity needs the
                // labelled reference.
                reload(this@KnapsackActivity)
            }

            override fun onNetErrorClick() {
                reload(this@KnapsackActivity)
            }

            override fun onDataErrorClick() {
                reload(this@KnapsackActivity)
            }
        })
    }

    override fun initView() {
        mBinding.refreshLayout.setColorSchemeResources(R.color.color_swipe_refresh)
        mBinding.recyclerView.adapter = adapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.propList.observe(this) {
            // Cleared on every result, including a null one from a failed load, so a
            // pull-to-refresh never leaves the spinner running.
            mBinding.refreshLayout.isRefreshing = false
            // For a null result the subtitle still renders, with 0 expiring. Both null and an
            // empty user_prop_list show the empty state.
            mBinding.subtitleText.text = getString(R.string.activity_knapsack_subtitle, it?.to_expire_num ?: 0)
            if (it == null || it.user_prop_list.isNullOrEmpty()) {
                mBinding.pslState.showEmpty()
            } else {
                mBinding.pslState.showContent()
                adapter.setItems(it.user_prop_list)
            }
        }
    }

    override fun initEvents() {
        FlowBus.getOrCreateEventBus(PaySuccessEvent::class.java).observe(this) {
            reload(this)
        }
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun reload(activity: KnapsackActivity) {
            activity.viewModel.loadProps()
        }
    }
}
