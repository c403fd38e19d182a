/*
 * Displays one granted reward as an icon and a bare count, and keeps the reward so
 * TaskRewardDialog can read its type, id and count when it starts the fly animation.
 */
package com.ellevan.romance.ui.community.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageStrokeTextBinding
import app.util.RewardDisplayHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.RewardX

class TaskRewardPropItemView @JvmOverloads constructor(context:Context, attributeSet: AttributeSet?=null):
    FrameLayout(context, attributeSet) {
    val binding: ImageStrokeTextBinding

    var reward: RewardX?=null

    init {
        // Lets children draw outside this frame's bounds.
        clipChildren=false
        val layoutInflater = LayoutInflater.from(context)
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_task_reward_prop, this, true)
    }

    fun setData(reward: RewardX){
        // The reward is stored first, so it is available even when no icon resolves.
        this.reward=reward
        RewardDisplayHelper.resolveDefaultCardResId(reward.reward_prop_type,reward.reward_prop_id,reward.prop_sub_type)?.let {
            binding.icon.setImageResource(it)
        }
        binding.title.text=reward.reward_prop_num.toString()
    }
}
