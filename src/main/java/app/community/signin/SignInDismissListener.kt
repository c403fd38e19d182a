/*
 * Dismisses the sign-in dialog once an animation ends; Android also calls onAnimationEnd after a
 * cancel.
 */
package app.community.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ellevan.romance.ui.community.task.SignInDialog

class SignInDismissListener(val dialog: SignInDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
    }
}
