/*
 * Attaches a BaseViewModel to a binding activity. setCustomContentView runs the base setup,
 * fetches the view model of viewModelClass from ViewModelProvider, registers it on the activity
 * lifecycle and starts observing its stateLiveData; onDestroy unregisters it before the base
 * teardown.
 */
package com.ellevan.baselibrary.base.mvvm

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.ellevan.baselibrary.base.binding.BaseBindingActivity

import app.observers.MultiplexObserver

/**
 * BaseViewModel + BindingActivity
 *
 */
abstract class BaseVMBindingActivity<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseBindingActivity<DB>() {

    companion object {

        @JvmField
        val DEFAULT_REQUEST_CODE = 0

    }

    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    val stateObserver = MultiplexObserver(this, 0)

    override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

    final override fun setCustomContentView() {
        super.setCustomContentView()
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        observeViewModel()
    }

    /**
     * Overrides that skip super leave stateObserver unattached.
     */
    open fun observeViewModel() {
        mViewModel.stateLiveData.observe(this, stateObserver)
    }

    abstract val viewModelClass: Class<VM>

}
