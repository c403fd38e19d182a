/*
 * An activity base that sets its content view through data binding, keeping the binding for
 * getLayoutId in mBinding for subclasses.
 */
package com.ellevan.baselibrary.base.binding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ellevan.baselibrary.base.BaseActivity

abstract class BaseBindingActivity<V : ViewDataBinding> : BaseActivity() {


    lateinit var mBinding: V
    val binding: V get() = mBinding

    override fun setCustomContentView() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
    }


}
