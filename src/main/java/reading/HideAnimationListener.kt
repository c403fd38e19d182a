/*
 * Ends the loading state when the animation finishes and drops the activity's commentsDialog
 * reference. It mirrors ShowAnimationListener, which turns loading on at the start.
 */
package reading

import android.view.animation.Animation
import anim.SimpleAnimationListener
import com.ellevan.romance.ui.reading.text.TxtBookDetailActivity

class HideAnimationListener(private val activity: TxtBookDetailActivity) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        activity.setLoading(false)
        activity.commentsDialog = null
    }

    override fun onAnimationStart(animation: Animation) {}
}
