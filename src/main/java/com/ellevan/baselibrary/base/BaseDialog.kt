/*
 * Base DialogFragment that sets its theme in onCreate, widens the window and applies a dim amount
 * in onStart, and builds its content through inflateView, initView and onViewBound. Optional enter
 * and exit animations run on the view from getAnimatedView, and the exit path holds back the real
 * dismissal until its animation ends. The isShowing and isDismissing flags make repeated
 * showSafely and dismiss calls return early: isShowing turns true in showSafely and false only
 * when dismiss completes. Back presses go to dismissOnBack when the dialog is cancelable, and a
 * loading dialog can be shown on top as a child fragment.
 */
package com.ellevan.baselibrary.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import anim.SimpleAnimationListener
import com.gyf.immersionbar.ImmersionBar
import com.ellevan.baselibrary.R
import com.ellevan.baselibrary.dialog.LoadingDialog
import ui.listeners.DismissClickListener
import app.ui.updateWindowParams

/**
 * 统一的dialog，
 * 通过override dismissOnBack，
 * 修改dialog退出的流程
 * fun getAnimatedView()：dismiss的时候，在这个view上播放退出动画
 */
abstract class BaseDialog : DialogFragment() {

    companion object {
        const val DEFAULT_STYLE = DialogFragment.STYLE_NORMAL
    }

    /**
     * Receives the enter animation's callbacks, which are hooked up only when getEnterAnimation
     * and getAnimatedView both return non-null.
     */
    var enterAnimationListener: SimpleAnimationListener? = null
    var exitAnimationListener: SimpleAnimationListener? = null

    /**
     * Called from onDismiss with the dismissed dialog, before the framework's own dismiss
     * handling.
     */
    var dismissListener: ((dialog: DialogInterface) -> Unit)? = null

    open fun getEnterAnimation(): Animation? {
        return null
    }

    open fun getExitAnimation(): Animation? {
        return null
    }

    open fun getRootViews(): Array<View>? {
        return null
    }

    open fun getContentViews(): Array<View>? {
        return null
    }


    /**
     * Set by showSafely before the transaction is attempted and cleared only inside dismiss, so it
     * remains true even when manager was null or show threw.
     */
    var isShowing = false
    /**
     * True from the exit animation's start until its end; any dismiss call in that window returns
     * at once.
     */
    var isDismissing = false

    abstract fun getLayoutId(): Int

    @StyleRes
    open fun getThemeStyle(): Int = R.style.NoBgCommonDialog

    open fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    open fun getDimAmount(): Float = 0.5f

    /**
     * The fragment tag is this object's hash code as a string; show runs only when the fragment is
     * not added or is detached and no fragment with that tag is already registered. Exceptions
     * from the transaction are printed, not thrown.
     */
    fun showSafely(
        manager: FragmentManager?,
        showFinished: (() -> Unit)? = null
    ) {
        if (isShowing) return
        isShowing = true

        manager?.let {
            try {
                if (!this.isAdded || this.isDetached) {
                    if (manager.findFragmentByTag(hashCode().toString()) == null) {
                        super.show(manager, hashCode().toString())
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    abstract fun initView(container: View)

    open fun getAnimatedView(): View? {
        return null
    }

    open fun onViewBound(container: View) = Unit

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called here, before onCreateDialog builds the dialog from the
        // resulting theme.
        setStyle(DEFAULT_STYLE, getThemeStyle())
    }

    final override fun onStart() {
        super.onStart()
        applyWindowStyle(dialog?.window)
    }

    /**
     * Runs from onStart each time the fragment starts; with a null window both steps are skipped.
     */
    open fun applyWindowStyle(window: Window?) {
        window?.updateWindowParams(WindowInitializer)

        window?.setDimAmount(getDimAmount())
    }

    /**
     * With both an exit animation and an animated view, dismissal waits for the animation to end,
     * then clears both flags and calls dismissAllowingStateLoss. Otherwise isShowing is cleared
     * and the dialog is removed at once. Both paths allow state loss and print any exception
     * instead of throwing it.
     */
    final override fun dismiss() {
        if (!isShowing) return
        if (isDismissing) return

        val animation = getExitAnimation()
        val animatedView = getAnimatedView()

        if (animation != null && animatedView != null) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    isDismissing = true
                    exitAnimationListener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animation) {
                    isDismissing = false
                    isShowing = false
                    exitAnimationListener?.onAnimationEnd(animation)
                    try {
                        dismissAllowingStateLoss()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {
                    exitAnimationListener?.onAnimationRepeat(animation)
                }
            })
            animatedView.startAnimation(animation)
        } else {
            isShowing = false
            try {
                super.dismissAllowingStateLoss()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Click wiring and the enter animation come after initView and onViewBound, so the arrays from
     * getRootViews and getContentViews can refer to views bound there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView(view)
        onViewBound(view)

        getRootViews()?.forEach {
            it.setOnClickListener(DismissClickListener(this))
        }

        getContentViews()?.forEach {
            // A clickable view consumes its own taps, so they do not fall through to a parent root
            // view that carries the dismiss listener.
            it.isClickable = true
        }

        val animation = getEnterAnimation()
        val animatedView = getAnimatedView()
        if (animation != null && animatedView != null) {
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    enterAnimationListener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animation) {
                    enterAnimationListener?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                    enterAnimationListener?.onAnimationRepeat(animation)
                }
            })
            animatedView.startAnimation(animation)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.invoke(dialog)
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    open fun dismissOnBack() {
        dismiss()
    }

    open fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(inflater, container)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the style id given to setStyle in onCreate; when the dialog is not cancelable,
        // back presses are ignored entirely.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (isCancelable) dismissOnBack()
            }
        }
    }

    /**
     * Created on the first showLoading(true), hosted in this dialog's child fragment manager, and
     * dismissed in onDestroyView.
     */
    var loadingDialog: LoadingDialog? = null

    fun showLoading(show: Boolean) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog()
            }
            loadingDialog?.showSafely(childFragmentManager)
        } else {
            loadingDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }

    // Adjusts the dialog window's layout params when the dialog starts
    object WindowInitializer : (WindowManager.LayoutParams) -> Unit {
        /**
         * Only the width is set to MATCH_PARENT; the height and every other parameter keep their
         * existing values.
         */
        override fun invoke(params: WindowManager.LayoutParams) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
