/*
 * A dialog base that attaches a view model during view inflation. It fetches the view model,
 * registers it as a lifecycle observer, and starts two coroutines through launchWhenCreated2: one
 * turns ShowDialogLoading states into showLoading calls, and the other runs collectEvents. Only
 * after that does it inflate the binding through the parent.
 */
package com.ellevan.baselibrary.base.mvi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.ui.launchWhenCreated2
import com.ellevan.baselibrary.base.binding.BaseBindingDialog

abstract class BaseMviDialog<out VM : BaseMviViewModel, V : ViewDataBinding> : BaseBindingDialog<V>() {
    lateinit var mViewModel: @UnsafeVariance VM
    val viewModel: VM get() = mViewModel

    abstract val viewModelClass: Class<@UnsafeVariance VM>

    final override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // ViewModelProvider(this) scopes the view model to this dialog's ViewModelStore. As long
        // as that store lives, the same instance is returned.
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        launchWhenCreated2 {
            // Collection starts with the current StateFlow value, and the initial NoOp is ignored
            // by the else branch.
            mViewModel.uiState.collect { state ->
                when (state) {
                    is DialogEvent.ShowDialogLoading -> showLoading(state.ifShow)
                    else -> {}
                }
            }
        }
        launchWhenCreated2 { collectEvents() }
        return super.inflateView(inflater, container)
    }

    abstract suspend fun collectEvents()

    final override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }
}
