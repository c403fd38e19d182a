/*
 * Animation listener that sets the detail activity's hidden state to true as soon as the animation
 * starts.
 */
package prirelin

import android.view.animation.Animation
import anim.SimpleAnimationListener
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity

class AnimationStartListener(
    private val activity: PrireLinDetailActivity
) : SimpleAnimationListener() {
    override fun onAnimationStart(animation: Animation) {
        activity.setHiddenState(true)
    }
}
