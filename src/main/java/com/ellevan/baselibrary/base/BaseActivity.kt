/*
 * Base activity whose onCreate drives a fixed setup sequence: it fetches the input method service,
 * reads the intent, styles the status bar, sets the content view, wires the action bar, then calls
 * the view, listener, data and event hooks in that order. Subclasses must supply getLayoutId and
 * initView, and the other hooks do nothing unless overridden. A loading dialog built on demand and
 * the soft keyboard are both dismissed in onDestroy.
 */
package com.ellevan.baselibrary.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.R
import com.ellevan.baselibrary.dialog.LoadingDialog
import com.ellevan.baselibrary.widget.actionBar.ActionBarView

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "BaseActivity"
    }

    /**
     * Null until onCreate fetches it, so hideSoftInput does nothing if called before then.
     */
    private var manager: InputMethodManager? = null

    /**
     * Built on the first showLoadingDialog(true) through createLoadingDialog and reused after
     * that.
     */
    private var loadingDialog: LoadingDialog? = null

    var mActionBarView: ActionBarView? = null

    open fun changeActionBar(actionBarView: ActionBarView?) {

    }


    /**
     * Must run after setCustomContentView because findViewById only searches content that is
     * already set; if the layout has no act_bar view the field stays null and no listener is
     * attached, but changeActionBar still runs and receives null.
     */
    private fun initActionBar() {
        mActionBarView = findViewById(R.id.act_bar)
        val barClickForwarder = BarClickForwarder(getOnActionBarClickListener(), getBaseActivity())
        mActionBarView?.setOnBarClickListener(barClickForwarder)

        changeActionBar(mActionBarView)
    }


    abstract fun getLayoutId(): Int

    open fun getOnActionBarClickListener(): ActionBarView.OnBarClickListener? = null


    open fun changeStatusBar() {
     ImmersionBar.with(getBaseActivity()).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(com.ellevan.baselibrary.R.color.white)
            init()
        }
    }

    open fun initParam(intent: Intent?) = Unit

    fun getBaseActivity(): BaseActivity {
        return this
    }

    open fun initViewId() = Unit


    abstract fun initView()
    open fun initListener() = Unit
    open fun initData() = Unit
    open fun initEvents() = Unit
    open fun setCustomContentView() {
        setContentView(getLayoutId())
    }

    fun disableAutoFill() {
        // Applies only on API level 29 exactly; every other version keeps its default autofill
        // behaviour.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
            window.decorView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }
    }

    fun hideSoftInput() {
        if (currentFocus != null) {
            manager?.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * initParam runs first so later hooks see the intent values, the status bar is styled before
     * the layout is set, and initActionBar and every hook after it need the content view to exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        initParam(intent)
        //默认状态栏,有着色需求的在子类中实现
        changeStatusBar()
        setCustomContentView()
        initActionBar()
        initViewId()
        initView()
        initListener()
        initData()
        initEvents()
    }

    open fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        hideSoftInput()
        super.onDestroy()
    }

    /**
     * Only reaches a dialog that already exists, so before the first showLoadingDialog(true) this
     * does nothing.
     */
    fun setLoadingDialogCancelable(cancelable: Boolean) {
        loadingDialog?.setCancelable(cancelable)
    }

    fun showLoadingDialog(isShow: Boolean) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog()
            }
            loadingDialog?.showSafely(supportFragmentManager)
        } else {
            // Hiding never creates the dialog, and a dialog not flagged as showing is left alone.
            loadingDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }


}
