/*
 * An abstract fragment base that inflates the layout given by getLayoutId and, once the view
 * exists, runs a fixed setup order: toolbar, views, listeners, then data. Subclasses can replace
 * inflateView but not onCreateView, which only delegates to it. One loading dialog is created on
 * first use, shown or hidden on request, and dismissed again when the view is destroyed.
 */
package com.ellevan.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ellevan.baselibrary.R
import com.ellevan.baselibrary.dialog.LoadingDialog
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import ui.listeners.ActionBarListenerWrapper

abstract class BaseFragment : Fragment() {
    var isViewCreated = false

    private var loadingDialog: LoadingDialog? = null


    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

    open fun initListeners() {}

    open fun onReload() {}

    open fun initData() {}

    open fun initToolbar() {}

    /**
     * One dialog instance is reused across calls and is created only on the first show request. A
     * hide request does nothing if no dialog was ever created or it is not showing.
     */
    fun showLoading(ifShow: Boolean) {
        if (ifShow) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog()
            }
            loadingDialog?.showSafely(childFragmentManager)
        } else {
            if(loadingDialog != null && loadingDialog!!.isShowing){
                loadingDialog!!.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    fun getRequiredContext(): Context = requireContext()

    open fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * This is final so every subclass inflates through inflateView. The binding subclasses
     * override that hook to keep their binding object.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set before the init hooks run, so they see it as true. Nothing here resets
        // it to false.
        isViewCreated = true
        // Only layouts that contain a view with id act_bar get this listener. In other layouts
        // findViewById returns null, so the call is skipped.
        view.findViewById<ActionBarView>(R.id.act_bar)?.setOnBarClickListener(ActionBarListenerWrapper(null))
        initToolbar()
        initViews(view)
        initListeners()
        initData()
    }
}
