/*
 * Starts the login work by posting it to the layout root, then waits on stateLiveData2 for the
 * outcome and either routes onward or shows a retry dialog. loggedInAtStart is captured in
 * initData before that work runs, so openNext can tell an account created during this launch from
 * one that was already stored.
 */
package com.ellevan.romance.ui.main

import android.content.Intent
import androidx.room.DispatchRunnable
import app.account.UserSession
import app.binding.FrameBaseBinding
import app.config.ReaderPrefs
import app.ui3.ExitAppAction
import app.ui3.LaunchRetryListener
import app.util.ResourceHelper
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingActivity
import com.ellevan.romance.R
import com.ellevan.romance.ui.login.UserViewModel
import com.ellevan.romance.utils.RouteUtils
import com.ellevan.romance.widget.dialog.CommonDialog
import com.gyf.immersionbar.ImmersionBar

/**
 * Launcher: logs a guest in by device (or takes the stored login), then opens the newbie guide for a
 * new account, else the main screen. A failed login offers retry or exit.
 */
class LaunchActivity : BaseVMBindingActivity<UserViewModel, FrameBaseBinding>() {

    override val viewModelClass: Class<UserViewModel> = UserViewModel::class.java

    /**
     * Only an account made by this start's device login can be new; a stored login is not.
     */
    private var loggedInAtStart = false

    override fun getLayoutId() = R.layout.activity_launch

    override fun changeStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun initView() = Unit

    override fun initData() {
        loggedInAtStart = UserSession.isLoggedIn
        // Posting to the root view runs the work on the main thread after initData has returned.
        mBinding.root.post(DispatchRunnable(this, 2))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only states 1 and 2 act; any other value is ignored and the screen stays up.
        viewModel.stateLiveData2.observe(this) { state ->
            when (state) {
                1 -> openNext()
                2 -> showRetryDialog()
            }
        }
    }

    private fun openNext() {
        // One count per start and day; MainActivity shows the sign-in dialog on the first start.
        ReaderPrefs.incrementDailyCounter("KEY_DAILY_APP_STARTUP_TIMES")
        // For example, loggedInAtStart false with isRegister true opens the guide, while
        // loggedInAtStart true goes to main whatever isRegister says; a null account also goes to
        // main.
        if (!loggedInAtStart && UserSession.getUserAccount()?.isRegister == true) {
            startActivity(Intent(this, NewbieGuideActivity::class.java))
        } else {
            RouteUtils.startMain(this)
        }
        // finish removes the launcher from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun showRetryDialog() {
        // Retry hands this activity to LaunchRetryListener and Quit runs ExitAppAction; this
        // method itself neither reruns the login nor closes the screen.
        CommonDialog.createWithText(
            text = ResourceHelper.getString(R.string.network_error),
            positiveText = ResourceHelper.getString(R.string.retry),
            negativeText = ResourceHelper.getString(R.string.quit),
            positiveListener = LaunchRetryListener(this),
            negativeListener = ExitAppAction
        ).showSafely(supportFragmentManager)
    }
}
