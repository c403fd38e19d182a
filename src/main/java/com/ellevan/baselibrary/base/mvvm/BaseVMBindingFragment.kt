/*
 * Wires a BaseViewModel into a binding fragment each time its view is created, before the base
 * onViewCreated runs. The view model belongs to the fragment and observes the fragment lifecycle
 * until onDestroy. Its stateLiveData is watched through the view lifecycle by a
 * FragmentLoadingObserver.
 */
package com.ellevan.baselibrary.base.mvvm

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import com.ellevan.baselibrary.base.binding.BaseBindingFragment

import app.observers.FragmentLoadingObserver

@Suppress("UNCHECKED_CAST")
/**
 * BaseViewModel + BindingFragment
 *
 */
abstract class BaseVMBindingFragment<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseBindingFragment<DB>() {

    companion object {

        @JvmField
        val DEFAULT_REQUEST_CODE = 0

    }

    lateinit var mViewModel: VM
    val viewModel: VM get() = mViewModel

    val stateObserver = FragmentLoadingObserver(this)

    final override fun onDestroy() {
        lifecycle.removeObserver(mViewModel)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view gets the same view model instance while the fragment lives; the
        // lifecycle registry ignores re-adding an observer it already holds.
        mViewModel = ViewModelProvider(this).get(viewModelClass)
        lifecycle.addObserver(mViewModel)
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    abstract val viewModelClass: Class<VM>

    open fun observeViewModel() {
        // viewLifecycleOwner drops this subscription when the view is destroyed, so a recreated
        // view does not stack observers.
        mViewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)
    }

}
