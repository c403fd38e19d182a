/*
 * A fragment base that, during view inflation, fetches a view model, registers it as a lifecycle
 * observer, and starts state and event collection before inflating the binding. Loading-dialog
 * states are handled by a collector object from CollectStateLambda, and subclasses provide
 * collectEvents.
 */
package com.ellevan.baselibrary.base.mvi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.ui.launchWhenCreated2
import com.ellevan.baselibrary.base.binding.BaseBindingFragment

abstract class BaseMviFragment<out VM : BaseMviViewModel,V : ViewDataBinding> : BaseBindingFragment<V>() {

    lateinit var mViewModel: @UnsafeVariance VM
    val viewModel: VM get() = mViewModel

    abstract val viewModelClass: Class<@UnsafeVariance VM>

    final override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        // FragmentStateCollector calls this fragment's showLoading for each ShowDialogLoading
        // state and ignores every other state.
        launchWhenCreated2 { mViewModel.uiState.collect(CollectStateLambda.FragmentStateCollector(this@BaseMviFragment)) }
        launchWhenCreated2 { collectEvents() }
        return super.inflateView(inflater, container)
    }



    abstract suspend fun collectEvents()


    /**
     * The observer is removed in onDestroy, which follows onDestroyView, where BaseFragment
     * dismisses the loading dialog.
     */
    final override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }



}
