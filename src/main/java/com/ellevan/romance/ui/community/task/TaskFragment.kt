/*
 * Shows a banner of adverts above a list of task cards that is rebuilt from the view model's task
 * list each time it emits. Tasks load on every resume and on each reload, while adverts load in
 * initData and on each reload. A reload is started by pull-to-refresh, by the page-state retry
 * clicks and by the login and task-refresh bus events. The page-state layout shows loading first,
 * then empty or content once the task list arrives. Each card gets its go button, timer and reward
 * button from the task's id and state.
 */
package com.ellevan.romance.ui.community.task

import actions.GetRewardClick
import actions.GoTaskClick
import analytics.Analytics
import android.view.View
import app.http.ApiServiceFactory
import app.launch.PushCallback
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingFragment
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout
import com.ellevan.romance.R
import com.ellevan.romance.databean.event.LoginEvent
import com.ellevan.romance.databean.event.TaskRefreshEvent
import com.ellevan.romance.databean.execute
import com.ellevan.romance.ui.community.widget.TaskDetailView
import com.ellevan.romance.ui.community.widget.TaskPropItemView
import com.ellevan.romance.utils.FlowBus
import app.storage2.onClick
import app.counter.CounterRegistry
import app.binding.BannerPageBinding
import app.util.ResourceHelper
import app.util.loadUrlWithOptions
import app.community.signin.TaskDetailCallback
import app.ui.setVisible

class TaskFragment : BaseVMBindingFragment<TaskViewModel, BannerPageBinding>() {

    override val viewModelClass: Class<TaskViewModel> = TaskViewModel::class.java

    override fun getLayoutId(): Int =
        R.layout.fragment_community_task

    /**
     * On success the banner receives the response's advent_list, or null when the response itself
     * is null; on failure the banner is cleared with null.
     */
    private fun loadAdverts() {
        PushCallback.launchScoped({
            val response = ApiServiceFactory.createApiService().getAdvertAdvent(13).execute()
            binding.banner.setAdverts(response?.advent_list)
        }, {
            binding.banner.setAdverts(null)
        })
    }

    /**
     * Both bus subscriptions run the same full reload, so adverts and tasks are both fetched
     * again.
     */
    override fun initToolbar() {
        // 监听登录事件
        FlowBus.getOrCreateEventBus(LoginEvent::class.java).observe(this) {
            onReload()
        }
        FlowBus.getOrCreateEventBus(TaskRefreshEvent::class.java).observe(this) {
            onReload()
        }
    }

    override fun initViews(view: View) {
        binding.refresh.setColorSchemeResources(R.color.colorAccent)
        Analytics.logEvent("task_view_page", null)
    }

    override fun initData() {
        // Loading stays on screen until the taskList observer switches the layout to empty or
        // content.
        binding.pslState.showLoading()
        loadAdverts()
    }

    override fun initListeners() {
        binding.refresh.setOnRefreshListener { onReload() }

        binding.pslState.setOnPageStateClickListener(object :
            PageStateLayout.PageStateListener {
            override fun onNetErrorClick() {
                onReload()
            }

            override fun onEmptyClick() {
                onReload()
            }

            override fun onDataErrorClick() {
                onReload()
            }

        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission clears the container and recreates all cards. Without removeAllViews, the
        // reload on each resume would stack duplicate cards.
        viewModel.taskList.observe(viewLifecycleOwner) {
            // The refresh spinner is stopped for every result, including an empty list.
            binding.refresh.isRefreshing = false
            // A null or empty list only switches to the empty state and leaves the container
            // untouched.
            if (it.isNullOrEmpty()) {
                binding.pslState.showEmpty()
            } else {
                binding.pslState.showContent()
                binding.taskContainer.removeAllViews()
                it.forEach { bean ->
                    val detailView = TaskDetailView(binding.taskContainer.context, null)
                    detailView.taskDetail = bean
                    detailView.binding.icon.loadUrlWithOptions(bean.icon, placeholder = R.drawable.default_logo)
                    detailView.binding.title.text = bean.title
                    // The status line is shown only when both proc and goal are present. For
                    // example, proc 2 and goal 5 are formatted into task_complete_status; if
                    // either is null, the line is hidden.
                    if (bean.proc != null && bean.goal != null) {
                        detailView.binding.tvTaskStatus.text =
                            String.format(ResourceHelper.getString(R.string.task_complete_status), bean.proc, bean.goal)
                    } else {
                        detailView.binding.tvTaskStatus.setVisible(false)
                    }

                    // With no description, the card shows one TaskPropItemView per reward_List
                    // entry instead. A null reward_List leaves the prop list visible but empty.
                    bean.desc.let { desc ->
                        if (desc.isNullOrEmpty()) {
                            // 属性列表
                            detailView.binding.tvTaskDesc.setVisible(false)
                            detailView.binding.vPropList.setVisible(true)
                            detailView.binding.vPropList.removeAllViews()
                            bean.reward_List?.forEach { prop ->
                                val propView = TaskPropItemView(detailView.binding.root.context, null)
                                propView.setData(prop)
                                detailView.binding.vPropList.addView(propView)
                            }
                        } else {
                            detailView.binding.vPropList.setVisible(false)
                            detailView.binding.tvTaskDesc.setVisible(true)
                            detailView.binding.tvTaskDesc.text = bean.desc
                        }
                    }

                    // For ids 0 and 1002 and any unlisted id, the go button appears only when
                    // state is 0.
                    if (bean.task_id == 0) {
                        detailView.binding.tvTaskGoBtn.text = ResourceHelper.getString(R.string.take_part_activity)
                        detailView.binding.tvTaskGoBtn.setVisible(bean.state == 0)
                    } else if (bean.task_id == 1002) {
                        detailView.binding.tvTaskGoBtn.text = ResourceHelper.getString(R.string.newer_task)
                        detailView.binding.tvTaskGoBtn.setVisible(bean.state == 0)
                    } else if (bean.task_id == 1034) { // 看广告任务
                        // State 1 hides both the go button and the timer. State 3 with an
                        // ad_end_time still in the future shows the countdown. Every other case
                        // shows the go button whatever the state, so state 3 with an expired end
                        // time falls through to a visible button.
                        if (bean.state == 1) {
                            detailView.binding.tvTaskGoBtn.setVisible(false)
                            detailView.binding.tvTaskTimer.setVisible(false)
                        } else if (bean.state == 3 && bean.ad_end_time.let { it != null && it > 0 && it > System.currentTimeMillis() }) {
                            detailView.updateCountdown()
                            // The view is registered with the shared counter registry so its timer
                            // keeps ticking; updateCountdown first shows the current remaining
                            // time.
                            CounterRegistry.addCounter(detailView)
                            detailView.binding.tvTaskGoBtn.setVisible(false)
                            detailView.binding.tvTaskTimer.setVisible(true)
                        } else {
                            detailView.binding.tvTaskGoBtn.text = ResourceHelper.getString(R.string.go_task_with_cash)
                            detailView.binding.tvTaskGoBtn.setVisible(true)
                            detailView.binding.tvTaskTimer.setVisible(false)
                        }
                    } else {
                        detailView.binding.tvTaskGoBtn.text = ResourceHelper.getString(R.string.go_task)
                        detailView.binding.tvTaskGoBtn.setVisible(bean.state == 0)
                    }
                    // This applies to every task id. A 1034 task in state 1 therefore shows only
                    // the reward button.
                    detailView.binding.tvTaskGetRewardBtn.setVisible(bean.state == 1)

                    detailView.binding.tvTaskGoBtn.onClick(block = GoTaskClick(detailView, bean))

                    detailView.binding.tvTaskGetRewardBtn.onClick(block = GetRewardClick(detailView, bean))

                    // The card reports reward results back through a callback bound to this
                    // fragment.
                    detailView.rewardListener = TaskDetailCallback(this@TaskFragment)

                    binding.taskContainer.addView(detailView)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tasks refresh on every return to the screen, but adverts do not.
        viewModel.loadTasks()
    }

    /**
     * This reload is shared by pull-to-refresh, the page-state clicks and the bus events.
     */
    override fun onReload() {
        loadAdverts()
        viewModel.loadTasks()
    }
}
