/*
 * Shows the rewards of a newbie task and claims them on tap. A caller sets taskDetail before the
 * view is bound; without it the dialog dismisses itself. The claim runs in the dialog's
 * lifecycleScope, and any failure message appears as a toast.
 */
package com.ellevan.romance.ui.main.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.launch.PushCallback
import app.binding.ThreeTextImagesBinding
import app.storage2.onClick
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.databean.TaskDetail

class NewbieGiftDialog : BaseBindingDialog<ThreeTextImagesBinding>() {

    /**
     * Read in onViewBound and again at click time, so a later reassignment changes which task_id
     * gets claimed.
     */
    var taskDetail: TaskDetail? = null

    override fun initView(view: View) {

    }

    @SuppressLint("SetTextI18n")
    override fun onViewBound(view: View) {
        val detail = taskDetail ?: run {
            dismiss()
            return
        }
        // Only prop ids 1 and 2 are displayed, as text2 and text3; other ids are ignored. With
        // duplicate ids, the last entry wins, e.g. two id-1 rewards of 5 and 8 show "x8".
        detail.reward_List?.forEach {
            when (it.reward_prop_id) {
                1 -> {
                    binding.text2.text = "x${it.reward_prop_num}"
                }
                2 -> {
                    binding.text3.text = "x${it.reward_prop_num}"
                }
            }
        }
        binding.text1.onClick {
            taskDetail ?: return@onClick
            PushCallback.launchScoped({
                ClaimWelfare.claimNewerGift(taskDetail?.task_id)
            }, {
                // Failures with a null message show no toast.
                it.message?.run {
                    Toast.makeText(requireContext(), this, Toast.LENGTH_SHORT).show()
                }
            }, scope = lifecycleScope)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_newbie_gift
}
