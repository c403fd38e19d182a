package prirelin

import android.view.animation.Animation
import app.anim.AnimationListenerAdapter
import com.ellevan.romance.ui.reading.visual.PrireLinDetailActivity

class AnimationEndListener(
    private val activity: PrireLinDetailActivity
) : AnimationListenerAdapter() {
    /**
     * Clears the hidden state and drops the comments dialog reference so it can be recreated next
     * time.
     */
    override fun onAnimationEnd(animation: Animation?) {
        activity.setHiddenState(false)
        activity.commentsDialog = null
    }
}
