/*
 * Shows the dialog_loading layout with the NoBgCommonDialog theme and uses Glide to load the
 * loading_icon image into its iv_loading view.
 */
package com.ellevan.baselibrary.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ellevan.baselibrary.R
import com.ellevan.baselibrary.base.BaseDialog

open class LoadingDialog : BaseDialog() {

    final override fun initView(rootView: View) {
        val ivLoading = rootView.findViewById<ImageView>(R.id.iv_loading)
        val tvProgress = rootView.findViewById<TextView>(R.id.tv_progress)
        // With no context attached, the image view stays empty; the !! throws if the layout lacks
        // iv_loading.
        context?.let {
            Glide.with(it).load(R.mipmap.loading_icon).into(ivLoading!!)
        }
    }

    final override fun getLayoutId() = R.layout.dialog_loading

    final override fun getThemeStyle() = R.style.NoBgCommonDialog

}
