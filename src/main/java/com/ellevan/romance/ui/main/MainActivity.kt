/*
 * Builds and runs the app's main screen: a bottom tab bar whose items and fragments come from
 * AppConfig.mainTabs, with one fragment shown at a time through hide and show transactions. The
 * fragments list keeps the fragments in tab order, so a tab index doubles as a fragment index.
 * tabItemViews maps tab ids to their item views so FlowBus observers can update badges. Startup
 * work in initData and initView loads the account and sign-in config, logs a one-time next-day
 * retention event, prepares a rewarded ad and picks a startup dialog from the account state.
 * onResume fits the tab bar to the navigation bar and runs any pending notification deep link.
 */
package com.ellevan.romance.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.account.UserSession
import app.ui3.MainDismissAction
import app.ui3.MainTabListener
import app.ui3.TaskRewardAction
import ads.EmptyRewardedAdListener
import ads.ForwardingRewardedAdListener
import ads.RewardedAdHolder
import app.analytics.trackEvent
import app.binding.HeaderSwitchBaseBinding
import app.storage2.KvStore
import app.storage2.ViewClickUtils
import app.config.AppConfig
import app.config.ReaderPrefs
import app.request.completeAdTask
import app.request.loadFirstTaskDetail
import app.request.loadPropDetail
import app.request.loadSignConfig
import app.request.syncData
import app.ui.setVisible
import app.util.DeepLinkRouter
import app.util.ResourceHelper
import app.util.ViewLocator
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.base.BaseFragment
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.SystemMsgUnreadChangeEvent
import com.ellevan.romance.databean.event.TaskRefreshEvent
import com.ellevan.romance.databean.event.TaskUnDoneMsgChangeEvent
import com.ellevan.romance.databean.event.UserCurrencyChangeEvent
import com.ellevan.romance.service.AccountPollingService
import com.ellevan.romance.ui.community.task.SignInDialog
import com.ellevan.romance.ui.main.viewmodel.MainViewModel
import com.ellevan.romance.ui.me.knapsack.dialog.PresentPropDialog
import com.ellevan.romance.ui.reading.ReadingFragment
import com.ellevan.romance.ui.TestActivity
import com.ellevan.romance.ui.widget.MainTabItemView
import com.ellevan.romance.utils.FlowBus
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.LinkedHashMap

class MainActivity : BaseVMBindingActivity<MainViewModel, HeaderSwitchBaseBinding>() {
    private val TAG = "MainActivity"
    override val viewModelClass: Class<MainViewModel> = MainViewModel::class.java
    /**
     * Fragments in tab order. showFragment and onNewIntent index into this list with the tab bar's
     * position, so positions line up only when every tab's fragment was created.
     */
    val fragments = arrayListOf<BaseFragment>()
    val fragmentsById = LinkedHashMap<Int, BaseFragment>()
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it stays zero until
     * the first press.
     */
    private var lastBackPressedTime: Long = 0
    override fun getLayoutId() = R.layout.activity_main

    override fun changeStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(false)
            init()
        }
    }

    override fun initData() {
        UserSession.fetchUserAccount()
        syncData()
        // The startup dialogs are shown whether the sign-in config loads or fails, so a failed
        // request does not block them.
        loadSignConfig(lifecycleScope, onSuccess = {
            showStartupDialogs(this)
        }, onError = {
            showStartupDialogs(this)
        })
    }

    override fun initEvents() {
        FlowBus.getOrCreateEventBus(UserCurrencyChangeEvent::class.java).observe(this) {
            bindCurrencyView()
        }

        FlowBus.getOrCreateEventBus(SystemMsgUnreadChangeEvent::class.java).observe(this) {
            // Refreshes the me tab badge from the stored unread count, using the view that
            // initView put into tabItemViews.
            tabItemViews.get(R.id.tab_me).setUnreadCount(ReaderPrefs.systemMsgUnreadCount)
        }
        FlowBus.getOrCreateEventBus(TaskUnDoneMsgChangeEvent::class.java).observe(this) {
            val tabView = tabItemViews.get(R.id.tab_community)
            // When tasks are undone, the right image shows and the svga animation runs; otherwise
            // both stop. The first text is hidden in either case.
            val isUnDone = ReaderPrefs.taskUnDone
            tabView.binding.firstText.setVisible(false)
            tabView.binding.rightImage.setVisible(isUnDone)
            if (isUnDone) {
                tabView.binding.svgaView.startAnimation()
            } else {
                tabView.binding.svgaView.stopAnimation()
            }
        }
    }

    override fun initView() {
        bindCurrencyView()
        // Held weakly so the companion reference does not keep a finished activity alive.
        currentInstance = WeakReference(this)
        val views = arrayListOf<View>()
        fragments.clear()
        val tabs = AppConfig.mainTabs
        for (tab in tabs) {
            // Each tab's fragment is built with its no-argument constructor. An exception for one
            // tab skips both its fragment and its item view, and the loop moves on to the next
            // tab.
            try {
                val fragment = tab.fragmentClass.getConstructor()?.newInstance() as BaseFragment?

                fragment?.let {
                    fragments.add(it)
                    fragmentsById[tab.id] = it
                }
                val tabView = MainTabItemView(this, null)
                tabView.bindTab(tab)
                if (tab.id == R.id.tab_me) {
                    tabView.setUnreadCount(ReaderPrefs.systemMsgUnreadCount)
                }
                views.add(tabView)
                tabItemViews.put(tab.id, tabView)
            } catch (e: Exception) {
            }
        }



        val switchTab = mBinding.switchTab
        if (views.isNotEmpty()) {
            switchTab.removeAllViews()
            for (i in views.indices) {
                // Each item view gets an equal share of the bar's width (width 0, weight 1) and
                // carries its position as its tag.
                val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                val view = views[i]
                view.tag = i
                view.setOnClickListener(switchTab.clickListener)
                switchTab.addView(view, lp)
            }
            switchTab.selectTab(0)
        }
        // The listener is attached after the first selectTab(0). The second tab (index 1) is then
        // shown and selected as the start page.
        switchTab.tabChangeListener = MainTabListener(this)
        showFragment(1)
        switchTab.selectTab(1)

        // The check repeats on each launch until the flag is stored. A difference of exactly one
        // day logs the event and stores the flag, a larger difference only stores it, and zero
        // leaves it unset. So the event fires at most once, and never once the first day has
        // passed.
        if (!KvStore.instance.containsKey("HAS_EVENT_NEXT_DAY_ACTIVE")) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastTimeMillis = UserSession.registerTime
            val startCal = Calendar.getInstance()
            startCal.setTimeInMillis(lastTimeMillis)

            val endCal = Calendar.getInstance()
            endCal.setTimeInMillis(currentTimeMillis)

            val startDayOfYear = startCal.get(Calendar.DAY_OF_YEAR)
            val endDayOfYear = endCal.get(Calendar.DAY_OF_YEAR)
            val startYear = startCal.get(Calendar.YEAR)
            val endYear = endCal.get(Calendar.YEAR)

            // Counts calendar days across years by adding the length of each whole year from
            // startYear up to endYear, then the day-of-year offset. For example, day 365 of a
            // 365-day year to day 1 of the next gives 365 + 1 - 365 = 1.
            val diffDays = if (startYear != endYear) {
                var days = 0
                for (y in startYear until endYear) {
                    days += if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) 366 else 365
                }
                days + endDayOfYear - startDayOfYear
            } else {
                endDayOfYear - startDayOfYear
            }
            if (diffDays == 1) {
                Adjust.trackEvent(AdjustEvent("o2ihyl"))
                trackEvent("retained_1", null)
                KvStore.instance.put("HAS_EVENT_NEXT_DAY_ACTIVE", true)
            } else if (diffDays > 1) {
                KvStore.instance.put("HAS_EVENT_NEXT_DAY_ACTIVE", true)
            }
        }

        // The rewarded ad is created only while RewardedAdHolder is empty; later runs reuse the
        // held instance and only call loadAd again.
        if (RewardedAdHolder.rewardedAd == null) {
            val rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", this)
            rewardedAd.setListener(ForwardingRewardedAdListener(AdRewardListener()))
            RewardedAdHolder.rewardedAd = rewardedAd
        }
        RewardedAdHolder.rewardedAd?.loadAd()

        ViewClickUtils.onClick(mBinding.iconView) {
            // Nothing to do in release (not debuggable) builds; others open the test screen
            if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return@onClick
            startActivity(Intent(this, TestActivity::class.java))
        }
    }

    /**
     * Called from initView and on every UserCurrencyChangeEvent. It republishes the header view to
     * ViewLocator, reloads the balances and rebinds the ticket button to a deep link that opens
     * the task fragment at index 1.
     */
    fun bindCurrencyView() {
        val currencyView = mBinding.headerView
        ViewLocator.currencyView = currencyView
        currencyView.loadCurrencies()
        ViewClickUtils.onClick(currencyView.commonBtnTicket) {
            val deepLink = DeepLinkRouter.buildDeepLink(
                "open_task_fragment",
                mapOf("index" to "1")
            )
            DeepLinkRouter.execute(currencyView.context, deepLink)
        }
    }

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // Exiting takes two presses within 3000 ms. A press at t=0 shows the toast, and a second
        // at t=2500 exits. A second at t=3500 instead shows the toast again and restarts the
        // window.
        if (now - lastBackPressedTime > 3000) {
            ResourceHelper.showResToast(R.string.press_again_exit)
            lastBackPressedTime = now
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing index extra reads as -1. That reloads the current fragment, if it is added,
        // instead of switching tabs.
        val index = intent.getIntExtra("index", -1)
        val currentItem = mBinding.switchTab.getCurrentItem()
        if (index < 0) {
            if (fragments[currentItem].isAdded) {
                fragments[currentItem].onReload()
            }
            return
        }
        selectTab(index)
    }

    override fun onResume() {
        super.onResume()
        val height = ImmersionBar.getNavigationBarHeight(this)
        // With a navigation bar of height h, the bar gets bottom padding h and height 64dp + h.
        // Without one, it gets 22dp padding and 86dp height, keeping 64dp above the padding in
        // both cases.
        if (height > 0) {
            mBinding.switchTab.setPadding(0, 0, 0, height)
            mBinding.switchTab.updateLayoutParams {
                this.height = ResourceHelper.dpToPx(64) + height
            }
        } else {
            mBinding.switchTab.setPadding(0, 0, 0, ResourceHelper.dpToPx(22))
            mBinding.switchTab.updateLayoutParams {
                this.height = ResourceHelper.dpToPx(86)
            }
        }

        UserSession.refreshCurrency()
        loadSignConfig()
        AccountPollingService.start(this)

        val cmd = ReaderPrefs.notificationCommand
        if (!cmd.isNullOrEmpty()) {
            // The command is cleared before it runs, so a later onResume does not execute it
            // again.
            ReaderPrefs.notificationCommand = ""
            DeepLinkRouter.execute(this, cmd)
        }
    }

    /**
     * Leaves outState empty without calling super, so the fragment manager's state is not saved
     * into it.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    class AdRewardListener : EmptyRewardedAdListener() {

        /**
         * Reports the earned reward through completeAdTask. Success posts TaskRefreshEvent, and an
         * error shows its errMsg as a toast only when errMsg is non-null.
         */
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            completeAdTask(onSuccess = {
                FlowBus.post(TaskRefreshEvent())
            }, onError = {
                it.errMsg?.let { it1 -> ResourceHelper.showToast(it1) }
            })
        }
    }


    /**
     * Tab item views keyed by tab id; initView fills the array and the badge observers in
     * initEvents read from it.
     */
    private val tabItemViews = SparseArray<MainTabItemView>()

    fun showFragment(index: Int) {
        try {
            // An index at or past fragments.size returns at once. Any other failure ends the
            // method through the catch, including a negative index or a fragment at index 1 that
            // is not a ReadingFragment.
            if (index >= fragments.size) return
            supportFragmentManager.beginTransaction().apply {

                // Hides every added fragment, then adds the target with its index as tag on first
                // use or calls onReload on later visits. commitAllowingStateLoss lets this
                // transaction run even after state has been saved.
                for (fragment in fragments) {
                    if (fragment.isAdded) {
                        hide(fragment)
                    }
                }
                val fragment = fragments[index]
                if (!fragment.isAdded) {
                    add(R.id.content, fragment, index.toString())
                } else {
                    fragment.onReload()
                }
                show(fragment)
                commitAllowingStateLoss()
                when (index) {
                    1 -> {
                        // Page 0 of the reading pager logs the visual stories event; any other
                        // page logs the text stories event.
                        val pageIndex = (fragment as ReadingFragment).binding.vpReading.currentItem
                        val event = if (pageIndex != 0) "textstoriespage_show" else "visualstoriespage_show"
                        trackEvent(event, null)
                    }
                    2 -> {
                        trackEvent("minepage_show", null)
                    }
                    else -> {
                        trackEvent("", null)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun showPresentPropDialog() {
        // Requests prop details with arguments 1, 0L and 10 and shows the dialog only when a
        // non-null prop comes back; no error handler is passed.
        loadPropDetail(
            lifecycleScope, 1, 0L, 10,
            onSuccess = { prop ->
                prop?.let { PresentPropDialog(it).showSafely(supportFragmentManager) }
            }
        )
    }

    fun selectTab(index: Int) {
        // The tab bar is touched only when index differs from its current item.
        if (index != mBinding.switchTab.getCurrentItem()) {
            mBinding.switchTab.setCurrentItem(index)
        }
    }

    fun showStartupDialogs(activity: MainActivity) {
        val account = UserSession.getUserAccount()
        // A null account or isRegister true takes the first-task path; only isRegister false
        // reaches the daily-counter branch.
        if (account?.isRegister != false) {
            loadFirstTaskDetail(activity.lifecycleScope, 1, TaskRewardAction(activity))
        } else {
            var times = ReaderPrefs.getDailyCounter("KEY_DAILY_APP_STARTUP_TIMES")
            // A counter of at most 1 shows the sign-in dialog, whose dismissal goes to
            // MainDismissAction. Higher counts load the present prop dialog instead.
            if (times <= 1) {
                val dialog = SignInDialog()
                dialog.dismissListener = MainDismissAction(activity)
                dialog.showSafely(activity.supportFragmentManager)
            } else {
                activity.showPresentPropDialog()
            }
        }
    }

    companion object {
        var currentInstance: WeakReference<MainActivity>? = null
    }
}
