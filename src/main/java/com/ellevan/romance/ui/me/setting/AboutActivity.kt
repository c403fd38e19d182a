/*
 * Shows the about screen. It fills the account row with a fixed version string and sets the action
 * bar title. Tapping the privacy policy or user agreement row opens the matching route path.
 */
package com.ellevan.romance.ui.me.setting

import com.ellevan.baselibrary.base.binding.BaseBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import com.ellevan.romance.R
import com.ellevan.romance.utils.RouteUtils
import app.binding.SettingsBinding
import app.storage2.onClick

class AboutActivity : BaseBindingActivity<SettingsBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initData() {
        // The text is a hard-coded literal, not read from the build, so it changes only when this
        // line is edited.
        mBinding.accountItem.setContent("2.0.7")
    }

    override fun changeActionBar(actionBarView: ActionBarView?) {
        // When no action bar is supplied, the mode and title are left unset.
        actionBarView?.let {
            actionBarView.setMode(1)
            actionBarView.setTitle(R.string._about)
        }
    }

    override fun initListener() {
        mBinding.sivPrivacyPolicy.onClick {
            RouteUtils.openRoute(this@AboutActivity, "privacy-lovechoice?link_from=app")
        }

        mBinding.sivUserAgreement.onClick {
            RouteUtils.openRoute(this@AboutActivity, "terms-of-service-lovechoice?link_from=app")
        }
    }

    override fun initView() {

    }

}
