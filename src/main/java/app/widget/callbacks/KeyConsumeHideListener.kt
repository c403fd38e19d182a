/*
 * After the hide animation ends, makes the view GONE and removes it from the window manager only
 * while it is still attached. WindowManager.removeView throws for a view that is not attached.
 */
package app.widget.callbacks

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.animation.AnimatorListenerAdapter
import com.ellevan.romance.widget.KeyConsumeView

class KeyConsumeHideListener(
    private val view: KeyConsumeView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        val context = view.context
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (view.isAttachedToWindow) {
            windowManager?.removeView(view)
        }
    }
}
