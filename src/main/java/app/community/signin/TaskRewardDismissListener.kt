/*
 * Dismisses the task reward dialog when an animation ends, which on Android includes after a
 * cancel.
 */
package app.community.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ellevan.romance.ui.community.task.TaskRewardDialog

class TaskRewardDismissListener(val dialog: TaskRewardDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
    }
}
