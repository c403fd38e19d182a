/*
 * An activity base that pairs a data-bound screen with a view model of class viewModelClass. Once
 * the content view is set, the view model is fetched and registered as a lifecycle observer. Two
 * coroutines are then started through launchWhenStarted2: one maps ShowDialogLoading states to
 * showLoadingDialog, and the other runs the subclass's collectEvents.
 */
package com.ellevan.baselibrary.base.mvi

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.ui.launchWhenStarted2
import com.ellevan.baselibrary.base.binding.BaseBindingActivity

abstract class BaseMviActivity<out VM : BaseMviViewModel,V : ViewDataBinding> : BaseBindingActivity<V>() {
    private val tag = BaseMviActivity::class.java.simpleName

    lateinit var mViewModel: @UnsafeVariance VM
    val viewModel: VM get() = mViewModel

    abstract val viewModelClass: Class<@UnsafeVariance VM>

    /**
     * This is final, so the binding is always created before the view model is fetched and the
     * collectors start.
     */
    final override fun setCustomContentView() {
        super.setCustomContentView()
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        launchWhenStarted2 {
            // uiState is a StateFlow, so collection first receives the current value. The initial
            // NoOp reaches the else branch and does nothing.
            mViewModel.uiState.collect { state ->
                when (state) {
                    is DialogEvent.ShowDialogLoading -> showLoadingDialog(state.ifShow)
                    else -> {}
                }
            }
        }
        launchWhenStarted2 { collectEvents() }
    }

    abstract suspend fun collectEvents()


    /**
     * The view model is removed as an observer before the activity finishes being destroyed.
     */
    final override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

}
