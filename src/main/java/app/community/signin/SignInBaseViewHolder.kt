/*
 * Common base for both sign-in cell holders, so a caller can play a reward animation without
 * knowing which layout the cell uses.
 */
package app.community.signin

import android.animation.Animator
import androidx.viewbinding.ViewBinding
import app.adapter.ItemViewHolder
import com.ellevan.romance.databean.SignDateBean

abstract class SignInBaseViewHolder(binding: ViewBinding) : ItemViewHolder<SignDateBean>(binding) {
    abstract fun playRewardAnimation(listener: Animator.AnimatorListener): Boolean
}
