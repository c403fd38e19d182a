/*
 * Turns the activity's loading state on when the animation starts. HideAnimationListener turns it
 * off when the matching animation ends.
 */
package reading

import android.view.animation.Animation
import anim.SimpleAnimationListener
import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity

class ShowAnimationListener(private val activity: TxtBookDetailActivity) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {
        activity.setLoading(true)
    }
}
