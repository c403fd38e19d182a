/*
 * Shows one task row inflated from its layout and, as a registered counter, refreshes a countdown
 * until the task's ad end time passes, then unregisters itself. Detaching from the window
 * unregisters it too. rewardListener holds a callback that takes the task and is set through
 * setRewardListener.
 */
package com.ellevan.romance.ui.community.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.UserInfoBinding
import app.counter.Counter
import app.counter.CounterRegistry
import app.ui.dpToPx
import app.util.formatDuration
import com.ellevan.romance.R
import com.ellevan.romance.databean.TaskDetail

class TaskDetailView @JvmOverloads constructor(context:Context, attributeSet: AttributeSet?=null):
    ConstraintLayout(context, attributeSet),
    Counter {
    val binding: UserInfoBinding

    var taskDetail: TaskDetail? = null

    internal var rewardListener:((TaskDetail)->Unit)?=null

    init {
        val layoutInflater = LayoutInflater.from(context)
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.widget_task_detail, this, true)
        // Rows take full width, with a 10dp gap above and 8dp padding on each side.
        layoutParams= LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 10.dpToPx(context)
        }
        setPadding(8.dpToPx(context),0,8.dpToPx(context),0)
        setBackgroundResource(R.drawable.shape_task_detail_bg)
    }

    override fun updateCountdown() {
        taskDetail?.ad_end_time?.let {
            // ad_end_time is read as epoch milliseconds: an end 90,000 ms ahead gives 90,000 ms,
            // which is formatted for the timer text.
            val remainingTime=it.toLong()-System.currentTimeMillis()
            if(remainingTime>=0) {
                binding.tvTaskTimer.text = remainingTime.formatDuration()
            }else{
                // Once the end passes, the timer text keeps its last value and updates stop.
                CounterRegistry.removeCounter(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CounterRegistry.removeCounter(this)
    }

    fun setRewardListener(rewardListener: (TaskDetail)->Unit) {
        this.rewardListener = rewardListener
    }
}
