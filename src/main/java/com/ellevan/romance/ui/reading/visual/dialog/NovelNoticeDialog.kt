/*
 * Shows a notice layout with no background dim, using rightColumn as content and leftColumn as
 * root; initView only measures the root without constraints, computing its natural size.
 */
package com.ellevan.romance.ui.reading.visual.dialog

import android.view.View
import com.ellevan.baselibrary.base.binding.BaseBindingDialog
import com.ellevan.romance.R
import app.binding.TwoColumnTextBinding

class NovelNoticeDialog : BaseBindingDialog<TwoColumnTextBinding>() {

    override fun getLayoutId(): Int = R.layout.layout_novel_notice

    override fun initView(view: View) {
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    override fun getContentViews(): Array<View> = arrayOf(binding.rightColumn)

    override fun getRootViews(): Array<View> = arrayOf(binding.leftColumn)

    override fun getDimAmount(): Float = 0f
}
