// Stand-in for SVGAPlayer-Android (not served here): the view that plays a movie set as its SVGADrawable.
// startAnimation steps the drawable's frames at the movie's frame rate, `loops` times (0 = forever),
// as the library does, telling its SVGACallback; the stand-in drawable shows the movie's first image.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops = 0

    var callback: SVGACallback? = null

    var isAnimating = false
        private set

    private var animator: ValueAnimator? = null

    /** Whether the canvas is cleared when the animation stops; nothing is drawn here, so no effect. */
    fun setClearsAfterStop(clearsAfterStop: Boolean) {
    }

    fun startAnimation() {
        val drawable = drawable as? SVGADrawable ?: return
        stopAnimation()
        val frames = drawable.videoItem.frames
        if (frames <= 0) return
        val fps = drawable.videoItem.FPS.coerceAtLeast(1)
        val forever = loops <= 0
        animator = ValueAnimator.ofInt(0, frames - 1).apply {
            interpolator = LinearInterpolator()
            duration = frames * 1000L / fps
            repeatCount = if (forever) ValueAnimator.INFINITE else loops - 1
            addUpdateListener {
                drawable.currentFrame = it.animatedValue as Int
                callback?.onStep(drawable.currentFrame, (drawable.currentFrame + 1).toDouble() / frames)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    callback?.onRepeat()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // a movie played forever never finishes (Robolectric caps INFINITE repeats)
                    if (animator === animation && !forever) {
                        stopAnimation()
                        callback?.onFinished()
                    }
                }
            })
            start()
        }
        isAnimating = true
    }

    fun stopAnimation() {
        val running = animator
        animator = null
        running?.cancel()
        isAnimating = false
    }
}
