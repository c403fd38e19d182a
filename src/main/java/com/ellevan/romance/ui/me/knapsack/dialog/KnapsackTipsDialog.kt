package com.ellevan.romance.ui.me.knapsack.dialog

import android.view.View
import app.binding.ImageFrameBaseBinding
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import storage2.onClick

/**
 * Close-only dialog: the close icon is the one listener, and nothing is bound beyond the fixed
 * layout and its root and content views.
 */
class KnapsackTipsDialog : BaseBindingDialog<ImageFrameBaseBinding>() {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_store_coupon
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.vContent)
    }

    override fun getRootViews(): Array<View> {
        return arrayOf(binding.vRoot)
    }

    override fun initListener(view: View) {
        binding.ivClose.onClick {
            dismiss()
        }
    }
}
