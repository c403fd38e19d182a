package com.ellevan.romance.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import callback.ScaleUpdateListener
import com.ellevan.romance.R
import com.ellevan.romance.databean.MainTabBean
import app.binding.SvgaGiftBinding
import app.ui.setInvisible
import app.ui.setVisible

class MainTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: SvgaGiftBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_main_tab, this, true)

    private val scaleAnimator by lazy {
        // Scales up to 1.075 over 300 ms; the overshoot interpolator briefly passes that target
        // before settling.
        ValueAnimator.ofFloat(1f, 1.075f).apply {
            duration = 300L
            interpolator = OvershootInterpolator()

            addUpdateListener(ScaleUpdateListener(this@MainTabItemView))
        }
    }

    fun bindTab(mainTabBean: MainTabBean) {
        binding.secondText.text = mainTabBean.name
        binding.leftImage.setImageResource(mainTabBean.resId)
        // The reward tab swaps its static icon for an animation; the icon is made invisible rather
        // than gone, so it still holds its layout space.
        if (mainTabBean.id == R.id.tab_community) {
            binding.leftImage.setInvisible(true)
            binding.svgaView.setVisible(true)
            // Keeps the last frame visible once the animation stops.
            binding.svgaView.setClearsAfterStop(false)
            binding.svgaView.loadSvga("svga/tab_events.svga", 0)
        } else {
            binding.leftImage.setInvisible( false)
            binding.svgaView.setVisible(false)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.secondText.setVisible(selected)
        if (selected) {
            scaleAnimator.start()
        } else if (scaleAnimator.isRunning) {
            scaleAnimator.end()
        }
    }

    fun setUnreadCount(data: Int) {
        // The right image is always hidden here, whatever the count.
        binding.rightImage.setVisible(false)
        // Zero or negative counts hide the badge, though its text is still set.
        binding.firstText.setVisible(data > 0)
        binding.firstText.text = data.toString()
    }

}
