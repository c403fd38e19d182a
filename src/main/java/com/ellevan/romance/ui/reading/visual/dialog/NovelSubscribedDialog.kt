package com.ellevan.romance.ui.reading.visual.dialog

import android.view.View
import app.binding.ConstraintTextBinding
import app.storage2.onClick
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R

/**
 * Dialog inflating R.layout.dialog_novel_subscribed; the card is the content view and a tap on
 * the root around it dismisses the dialog, as the base dialog requests.
 */
class NovelSubscribedDialog : BaseBindingDialog<ConstraintTextBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_novel_subscribed
    }

    override fun getContentViews(): Array<View> {
        return arrayOf(binding.linearLayout)
    }

    override fun getRootViews(): Array<View> {
        return arrayOf(binding.constraintLayout)
    }

    override fun initView(view: View) {
        // Cancel only dismisses the dialog and triggers no other action.
        binding.textView.onClick {
            dismiss()
        }
    }
}
