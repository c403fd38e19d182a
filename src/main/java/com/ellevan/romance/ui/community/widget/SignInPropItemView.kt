/*
 * Inflates a sign-in reward item layout into itself and holds an endless rotation animator for its
 * arrow view, which is cancelled when the view leaves the window.
 */
package com.ellevan.romance.ui.community.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.IconLabelBinding
import com.ellevan.romance.R
import com.ellevan.romance.databean.SignInRewardBean

class SignInPropItemView @JvmOverloads constructor(context:Context, attributeSet: AttributeSet?=null):
    FrameLayout(context, attributeSet) {
    val binding: IconLabelBinding

    var reward: SignInRewardBean?=null

    init {
        // Lets the inflated content draw outside this frame's bounds.
        clipChildren=false
        val layoutInflater = LayoutInflater.from(context)
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_sign_in_day7_prop, this, true)
    }

    /**
     * This is declared after init, so binding is already inflated when this initializer runs; the
     * arrow makes one turn from 1 to 360 degrees every 5 seconds at constant speed.
     */
    val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.arrowView,"rotation",1f, 360f).apply {
        duration=5000
        repeatCount=ObjectAnimator.INFINITE
        interpolator= LinearInterpolator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rotateAnimator.cancel()
    }

}
