/*
 * Shows the user tab's account header above two novel-list pages and keeps them in step with the
 * session and the event bus. refreshAccountInfo fills the avatar, name, ID, login-type icon and
 * tourist tip from UserSession and ReaderPrefs. initToolbar subscribes to account, unread-message
 * and pre-filled user-info events, so later changes redraw the same views. initViews builds a
 * two-page pager whose child fragments are collected in novelFragments, and onReload walks that
 * list after asking MeViewModel to reload the account. refreshMessageBadge swaps an arrow for an
 * unread count.
 */
package com.ellevan.romance.ui.me

import app.account.UserSession
import app.analytics.trackEvent
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.SystemMsgUnreadChangeEvent
import com.ellevan.romance.databean.event.UserAccountChangeEvent
import com.ellevan.romance.databean.event.UserInfoPreFixEvent
import com.ellevan.romance.ui.login.LoginTypeDialog
import com.ellevan.romance.ui.me.setting.SettingActivity
import com.ellevan.romance.utils.FlowBus
import com.ellevan.romance.utils.RouteUtils
import app.config.AppConfig
import app.config.ReaderPrefs
import app.binding.HomeTabsBinding
import observer.ResultObserver
import app.ui.getStringArrayRes
import app.ui.setDebouncedClick
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.loadUrl
import app.util.loadUrlWithOptions
import app.storage2.onClick
import java.util.Calendar
import java.util.Date

class MeFragment : BaseVMBindingFragment<MeViewModel, HomeTabsBinding>() {
    companion object {
        @JvmField
        val defaultTab = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_me

    override val viewModelClass: Class<MeViewModel> = MeViewModel::class.java
    /**
     * Filled by the pager adapter in the order it creates each child page; onReload reads it and
     * skips entries that are not currently added.
     */
    private val novelFragments = mutableListOf<MeNovelListFragment>()

    override fun initData() {
        // Draws the account already held by the session right away, before loadAccount starts a
        // reload in the view model.
        refreshAccountInfo()
        viewModel.loadAccount()
        // 获取当前日期
        val currentDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate

        // 获取月份和日期
        val month = calendar.get(Calendar.MONTH) + 1 // 1-12
        // MONTH is zero-based (0-11) while monthNames is keyed 1-12; for example, March gives 3.
        val day = calendar.get(Calendar.DAY_OF_MONTH) // 1-31

        // 格式化日期
        val formattedDate = "$day ${AppConfig.monthNames[month]}"
    }

    override fun initToolbar() {
        // Each subscription uses this fragment as its lifecycle owner; an account change redraws
        // the whole header, while an unread change touches only the badge.
        FlowBus.getOrCreateEventBus(UserAccountChangeEvent::class.java).observe(this) {
            refreshAccountInfo()
        }
        FlowBus.getOrCreateEventBus(SystemMsgUnreadChangeEvent::class.java).observe(this) {
            refreshMessageBadge()
        }
        // Only non-null fields are applied, so a partial event leaves the other header values as
        // they were; a local avatar file loads by its absolute path, a remote avatar through
        // loadUrlWithOptions.
        FlowBus.getOrCreateEventBus(UserInfoPreFixEvent::class.java).observe(this) { event ->
            event.user_avatar_file?.let { binding.avatar.loadUrl(it.absolutePath) }
            event.user_avatar?.let { binding.avatar.loadUrlWithOptions(it) }
            event.user_name?.let { binding.tvUserName.text = it }
        }
    }

    override fun initListeners() {
        binding.tvTouristTip.onClick {

        }

        binding.flAvatar.onClick {
            // Tapping the avatar acts only for an inactive session, opening the login chooser and
            // recording the tourist-login event; for a signed-in user nothing happens.
            if (!UserSession.isActive) {
                LoginTypeDialog().showSafely(childFragmentManager)
                trackEvent("minetouristlogin_click", null)
            }
        }

        binding.vPackage.onClick {
            RouteUtils.openPackage(requireContext())
        }

        binding.vMessage.onClick {
            RouteUtils.openMessage(requireContext())
        }

        binding.ivSetting.setDebouncedClick(ResourceHelper.dpToPx(10)) {
            val context = requireContext()
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun initViews(rootView: View) {
        binding.vpNovel.apply {
            offscreenPageLimit = 1
            adapter = object : FragmentStateAdapter(this@MeFragment) {
                override fun getItemCount(): Int = 2
                override fun createFragment(position: Int): Fragment {
                    return MeNovelListFragment().apply {
                        // Maps pager position to the list's page value: position 0 gives page 1
                        // and position 1 gives page 2, since getItemCount limits positions to two.
                        page = if (position == 0) 1 else 2
                        novelFragments.add(this)
                    }
                }
            }
        }
        // Tab titles come from the tab_user string array, one per pager position.
        binding.tabs.setupWithViewPager(binding.vpNovel, getStringArrayRes(R.array.tab_user, requireContext()))
    }

    override fun onReload() {
        // Reloads the account, then each child list that is still attached, and records a
        // page-show event on every reload.
        viewModel.loadAccount()
        novelFragments.forEach {
            if (it.isAdded) it.onReload()
        }
        trackEvent("minepage_show", null)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observing with viewLifecycleOwner ties delivery to the view, so results stop when the
        // view is destroyed even if the fragment object survives.
        viewModel.result.observe(viewLifecycleOwner, ResultObserver(this))
    }

    fun refreshAccountInfo() {
        // Returns early when the session has no account, leaving every header view unchanged, the
        // message badge included.
        val account = UserSession.getUserAccount()?.account ?: return
        binding.avatar.loadUrlWithOptions(account.avatar)
        // loginType 1 selects the email icon and 2 the Google icon; any other value yields 0,
        // which hides the icon instead of setting an image.
        val resId = when (ReaderPrefs.loginType) {
            1 -> R.mipmap.ic_login_tips_email
            2 -> R.mipmap.ic_login_tips_google
            else -> 0
        }
        if (resId == 0) {
            binding.ivLoginType.visibility = View.GONE
        } else {
            binding.ivLoginType.visibility = View.VISIBLE
            binding.ivLoginType.setImageResource(resId)
        }
        binding.tvUserName.text = account.user_name
        // For a present_id of 12345 the label reads "ID:12345".
        binding.tvUserId.text = StringBuilder("ID:")
            .append(account.present_id)
            .toString()
        binding.tvTouristTip.setVisible(!UserSession.isActive)
        refreshMessageBadge()
    }

    private fun refreshMessageBadge() {
        val unreadCount = ReaderPrefs.systemMsgUnreadCount
        // A positive count shows the number and hides the arrow, so 3 shows "3"; zero or a
        // negative count shows only the arrow, though the text is still set.
        binding.ivMessageArrow.setVisible(unreadCount <= 0)
        binding.tvMessageNum.setVisible(unreadCount > 0)
        binding.tvMessageNum.text = "$unreadCount"
    }
}
