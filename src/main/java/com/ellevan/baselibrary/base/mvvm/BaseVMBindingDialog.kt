/*
 * Does the same view model wiring for a binding dialog, but inside inflateView and before the base
 * inflation runs, so mViewModel is already set when the view is built. The view model is scoped to
 * this dialog and observes its lifecycle until onDestroy removes it, and its stateLiveData feeds a
 * DialogLoadingObserver.
 */
package com.ellevan.baselibrary.base.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.ellevan.baselibrary.base.binding.BaseBindingDialog

import app.observers.DialogLoadingObserver

@Suppress("UNCHECKED_CAST")
/**
 * BaseViewModel + BindingDialog
 *
 */
abstract class BaseVMBindingDialog<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseBindingDialog<DB>() {

    companion object {

        @JvmField
        val DEFAULT_REQUEST_CODE = 0

    }

    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    val stateObserver = DialogLoadingObserver(this)

    final override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        observeViewModel()
        return super.inflateView(inflater, container)
    }

    final override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

    abstract val viewModelClass: Class<VM>

    open fun observeViewModel() {
        // The dialog itself is the lifecycle owner here, so the subscription lasts until the
        // dialog is destroyed.
        mViewModel.stateLiveData.observe(this, stateObserver)
    }

}
