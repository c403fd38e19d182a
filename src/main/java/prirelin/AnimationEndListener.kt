/*
 * Animation listener that, when the animation ends, clears the detail activity's hidden state and
 * drops its reference to the comments dialog.
 */
package prirelin

import android.view.animation.Animation
import anim.SimpleAnimationListener
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity

class AnimationEndListener(
    private val activity: PrireLinDetailActivity
) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        activity.setHiddenState(false)
        activity.commentsDialog = null
    }
}
