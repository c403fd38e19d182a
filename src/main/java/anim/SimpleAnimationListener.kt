/*
 * Each callback returns Unit and ignores its animation, so a subclass overrides only the events it
 * handles.
 */
package anim

import android.view.animation.Animation

/**
 * Animation listener with empty callbacks; subclasses override the ones they need.
 */
open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit
    override fun onAnimationEnd(animation: Animation) = Unit
    override fun onAnimationRepeat(animation: Animation) = Unit
}
