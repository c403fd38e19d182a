package com.ellevan.romance.ui.main.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import coroutine.launchScopedIO
import app.binding.ThreeTextImagesBinding
import extension.onClick
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.TaskDetail

class NewbieGiftDialog : BaseBindingDialog<ThreeTextImagesBinding>() {

    var taskDetail: TaskDetail? = null

    override fun onSetup() {

    }

    @SuppressLint("SetTextI18n")
    override fun bindActions(view: View) {
        // With no task detail there is nothing to show or claim, so the dialog closes before any
        // view is filled.
        val detail = taskDetail ?: run {
            dismiss()
            return
        }
        detail.reward_List?.forEach {
            // Only prop ids 1 and 2 have a slot in the layout; other ids are skipped, and a
            // repeated id leaves the last count shown.
            when (it.reward_prop_id) {
                1 -> {
                    binding.tvRewardProp1Num.text = "x${it.reward_prop_num}"
                }
                2 -> {
                    binding.tvRewardProp2Num.text = "x${it.reward_prop_num}"
                }
            }
        }
        binding.tvCollect.onClick {
            // Reads the property again at click time, so clearing it after setup stops the claim.
            taskDetail ?: return@onClick
            launchScopedIO({
                ClaimWelfare.claimNewerGift(taskDetail?.id)
            }, {
            }, {
                // Failures with no message are ignored; success leaves the dialog open.
                it.message?.run {
                    Toast.makeText(requireContext(), this, Toast.LENGTH_SHORT).show()
                }
            }, scope = lifecycleScope)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_newbie_gift
}
