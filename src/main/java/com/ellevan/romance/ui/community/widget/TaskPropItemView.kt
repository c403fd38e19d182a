/*
 * Displays one task reward as an icon and an x-prefixed count, without keeping the reward object.
 */
package com.ellevan.romance.ui.community.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.binding.ImageTextBinding3
import app.util.RewardDisplayHelper
import com.ellevan.romance.R
import com.ellevan.romance.databean.RewardX

class TaskPropItemView @JvmOverloads constructor(context:Context, attributeSet: AttributeSet?=null):
    LinearLayout(context, attributeSet) {
    val binding: ImageTextBinding3

    init {
        val layoutInflater = LayoutInflater.from(context)
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_task_prop, this, true)
    }

    fun setData(reward: RewardX){
        // When no icon resource resolves, the image view keeps whatever it showed before.
        RewardDisplayHelper.resolveDefaultCardResId(reward.reward_prop_type,reward.reward_prop_id,reward.prop_sub_type)?.let {
            binding.icon.setImageResource(it)
        }
        // A count of 5 reads x5.
        binding.title.text=StringBuilder().append('x').append(reward.reward_prop_num).toString()
    }

}
