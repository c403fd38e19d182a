/*
 * A dialog base that inflates its layout with data binding instead of plain inflation, keeps the
 * binding, and returns the binding's root as the view.
 */
package com.ellevan.baselibrary.base.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ellevan.baselibrary.base.BaseDialog

abstract class BaseBindingDialog<V : ViewDataBinding> : BaseDialog() {

    /**
     * This stays uninitialized until inflateView runs, so reading it earlier throws.
     */
    lateinit var mBinding: V
    val binding: V get() = mBinding

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mBinding.root
    }
}
