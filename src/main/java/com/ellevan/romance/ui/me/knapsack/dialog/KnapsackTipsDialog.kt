/*
 * Shows a static tips dialog built from the dialog_knapsack_tips layout, with no data passed in;
 * the close button dismisses it, and the overrides hand the base dialog its content and root
 * views.
 */
package com.ellevan.romance.ui.me.knapsack.dialog

import android.view.View
import app.binding.ImageFrameBaseBinding
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import app.storage2.onClick

class KnapsackTipsDialog : BaseBindingDialog<ImageFrameBaseBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_knapsack_tips
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.vContent)
    }

    override fun getRootViews(): Array<View> {
        return arrayOf(binding.frameLayout)
    }

    override fun initView(view: View) {
        binding.ivClose.onClick {
            dismiss()
        }
    }
}
