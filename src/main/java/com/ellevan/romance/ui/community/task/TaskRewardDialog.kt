/*
 * Shows the rewards a task has granted as a row of reward item views, then reacts to the view
 * model's error state. A null error counts as success: it refreshes task lists, starts account
 * polling and logs a show event, and on the main screen it flies each reward to its target before
 * the dialog closes. The caller must set rewardTaskId and rewards before the view is built,
 * because initView closes the dialog without them. titleText and confirmText can be replaced
 * before display and default to string resources. A non-null error leaves the dialog open and
 * shows its message as a toast.
 */
package com.ellevan.romance.ui.community.task

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.analytics.trackEvent
import app.binding.ChapterItemBinding
import app.community.signin.TaskRewardClickHandler
import app.community.signin.TaskRewardDismissListener
import app.storage2.ViewClickUtils
import app.util.ResourceHelper
import app.util.RewardDisplayHelper
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.databean.RewardX
import com.ellevan.romance.databean.event.TaskRefreshEvent
import com.ellevan.romance.http.ApiException
import com.ellevan.romance.service.AccountPollingService
import com.ellevan.romance.ui.community.widget.TaskRewardPropItemView
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.utils.FlowBus

class TaskRewardDialog : BaseVMBindingDialog<TaskViewModel, ChapterItemBinding>() {
    var rewardTaskId: Int? = null
    var rewards: List<RewardX>? = null

    override fun getLayoutId() = R.layout.dialog_task_reward

    override fun getRootViews() = arrayOf<View>(binding.rootLayout)

    override fun getContentViews() = arrayOf<View>(binding.rootLayout)

    override val viewModelClass = TaskViewModel::class.java

    override fun initView(view: View) {
        // With no task id or no reward there is nothing to show, so the dialog closes at once and
        // no views are built.
        if(rewardTaskId==null || rewards.isNullOrEmpty()){
            dismiss()
            return
        }
        binding.subtitleText.text=titleText
        binding.titleText.text=confirmText
        // Clearing first keeps the margin offsets below counting from zero if initView runs again.
        binding.frame.removeAllViews()
        rewards?.forEach {
            val view= TaskRewardPropItemView(binding.frame.context).apply {
                setData(it)
            }
            val layoutParams=FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // childCount is read before this item is added, so items step right by 124dp each:
                // the first sits at 0, the second at 124dp and the third at 248dp.
                marginStart=ResourceHelper.dpToPx(124)*binding.frame.childCount
            }
            binding.frame.addView(view,layoutParams)
        }
        ViewClickUtils.onClick(binding.iconImage, block = TaskRewardClickHandler(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.errorData.observe(this) {
            if (it == null) {
                FlowBus.post(TaskRefreshEvent())
                AccountPollingService.start(context)
                trackEvent("taskreward_show",null)
                if(App.instance.currentActivity is MainActivity){
                    // every reward item gets its animation; the dialog stays while any of them is shown
                    var notShow = false
                    binding.frame.children.forEach { child->
                        if (child is TaskRewardPropItemView) {
                            val childBinding =child.binding
                            // Type, id and count come from the reward stored by setData, so an
                            // item whose setData never ran passes nulls.
                            if (RewardDisplayHelper.playFlyAnimation(
                                    childBinding.icon,
                                    childBinding.title,
                                    child.reward?.reward_prop_type,
                                    child.reward?.reward_prop_id,
                                    child.reward?.reward_prop_num,
                                    TaskRewardDismissListener(this)
                                )
                            ) {
                                notShow = true
                            }
                        }
                    }
                    if(!notShow){
                        dismiss()
                    }
                }else{
                    // Outside the main screen no animation is tried and the dialog just closes.
                    dismiss()
                }
            } else {
                // An error without a message closes nothing and shows nothing.
                it.errMsg?.let {
                    ResourceHelper.showToast(it)
                }
            }
        }
    }


    var titleText=ResourceHelper.getString(R.string.text_earned2)

    var confirmText=ResourceHelper.getString(R.string.text_ok)
    companion object{
        const val DEFAULT_INDEX=0
    }
}
