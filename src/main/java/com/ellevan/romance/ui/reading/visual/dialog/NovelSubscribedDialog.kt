package com.ellevan.romance.ui.reading.visual.dialog

import android.view.View
import app.binding.ConstraintTextBinding
import app.storage2.setOnClick
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R

/**
 * Dialog inflating R.layout.constraint_text; clContent is the content view and flRoot is the
 * blurred view, as the base dialog requests.
 */
class NovelSubscribedDialog : BaseBindingDialog<ConstraintTextBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.constraint_text
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.clContent)
    }

    override fun getBlurViews(): Array<View> {
        return arrayOf(binding.flRoot)
    }

    override fun initView(view: View) {
        // Cancel only dismisses the dialog and triggers no other action.
        binding.tvCancel.setOnClick {
            dismiss()
        }
    }
}
