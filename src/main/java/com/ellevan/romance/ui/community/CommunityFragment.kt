/*
 * Hosts a two-page pager (activity list at 0, task list at 1) linked to a tab bar, with page
 * selections reported by PageSelectedTracker. After setup, a coroutine jumps to pendingPage, and a
 * tab-bar dot follows the stored unfinished-task flag, refreshed on every
 * TaskUnDoneMsgChangeEvent.
 */
package com.ellevan.romance.ui.community

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.TaskUnDoneMsgChangeEvent
import com.ellevan.romance.ui.community.activity.CommunityActivityFragment
import com.ellevan.romance.ui.community.task.TaskFragment
import com.ellevan.romance.utils.FlowBus
import kotlinx.coroutines.delay
import app.config.ReaderPrefs
import app.ui.getStringArrayRes
import app.ui.launchInLifecycle
import app.binding.TabPagerBaseBinding

class CommunityFragment : BaseVMBindingFragment<CommunityViewModel, TabPagerBaseBinding>() {
    override val viewModelClass: Class<CommunityViewModel>
        get() = CommunityViewModel::class.java
    private var activityFragment: CommunityActivityFragment? = null
    private var taskFragment: TaskFragment? = null

    override fun initViews(view: View) {
        // With only two pages, a limit of 1 keeps the other page alive while either one is shown.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {

            // Each call builds a new fragment and overwrites the matching field; position 0 gives
            // the activity page and any other position the task page.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    activityFragment = CommunityActivityFragment()
                    activityFragment!!
                } else {
                    taskFragment = TaskFragment()
                    taskFragment!!
                }
            }

            override fun getItemCount(): Int = 2

        }

        // 页面选中回调从独立类 [PageSelectedTracker] 承接
        binding.viewPager.registerOnPageChangeCallback(PageSelectedTracker())
        binding.tabLayout.setupWithViewPager(binding.viewPager, getStringArrayRes(R.array.community_tabs, requireContext()))

        launchInLifecycle {
            // pendingPage is read only after this delay, so a value assigned to it before then
            // picks the opening tab, for example 1 for tasks.
            delay(100)
            binding.viewPager.currentItem = pendingPage
        }
        binding.tabLayout.setDotVisible(ReaderPrefs.taskUnDone)
    }

    var pendingPage = 0

    override fun getLayoutId(): Int =
        R.layout.fragment_community


    override fun initToolbar() {
        // The observer ignores the event itself and re-reads ReaderPrefs.taskUnDone.
        FlowBus.getOrCreateEventBus(TaskUnDoneMsgChangeEvent::class.java).observe(this) {
            binding.tabLayout.setDotVisible(ReaderPrefs.taskUnDone)
        }
    }
}
