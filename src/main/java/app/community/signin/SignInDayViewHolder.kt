/*
 * Binds one sign-in day that lists every reward in a horizontal row, and plays the reward fly
 * animation over them. bind first resets the alpha and layer state left from a recycled use. It
 * then sets the title, the signed mark and the background from the day's flags, and rebuilds the
 * row with one SignInPropItemView per reward. playRewardAnimation later walks those same child
 * views, so it has something to play only after bind has filled the row.
 */
package app.community.signin

import android.annotation.SuppressLint
import android.animation.Animator
import android.view.View
import com.ellevan.romance.R
import app.binding.ImageTextRowBinding
import app.ui.applyGrayscale
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.RewardDisplayHelper
import com.ellevan.romance.databean.SignDateBean
import com.ellevan.romance.databean.SignInRewardBean
import com.ellevan.romance.ui.community.widget.SignInPropItemView

class SignInDayViewHolder(override val binding: app.binding.ImageTextRowBinding) : SignInBaseViewHolder(binding) {
    /**
     * Reward list of the last bound item; every bind replaces it.
     */
    var rewards: List<SignInRewardBean>? = null

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, item: SignDateBean) {
        binding.text.alpha = 1.0f
        // A recycled view may hold the grayscale layer of a missed day; it is cleared like the alpha.
        binding.root.setLayerType(View.LAYER_TYPE_NONE, null)
        binding.text.text = java.lang.String.format(ResourceHelper.getString(R.string.sign_in_day_title), position + 1)
        // The signed mark shows only for today or an earlier day that was signed.
        binding.ivHasSignIn.setVisible(item.diffDays <= 0 && item.signed)

        if (item.is_today) {
            binding.root.setBackgroundResource(R.mipmap.sign_in_day_bg_merge)
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_white_radius_3)
            // Past day that was not signed: shown greyed out
            if (item.diffDays < 0 && !item.signed) {
                binding.root.applyGrayscale()
                binding.text.alpha = 0.4f
            }
        }

        // Clearing first keeps a recycled holder from piling up the previous day's reward views.
        binding.row.removeAllViews()
        rewards = item.reward_datas
        item.reward_datas?.forEach { reward ->
            val propView = SignInPropItemView(binding.root.context, null)
            val diffDays = item.diffDays
            val isSigned = item.signed

            propView.reward = reward
            val iconRes = RewardDisplayHelper.resolveCardResId(reward?.reward_prop_type, reward?.reward_prop_id, reward?.reward_prop_sub_type, false)
            // A null resource id leaves the icon unset.
            iconRes?.let { propView.binding.iconView.setImageResource(it) }
            if (diffDays == 0) {
                propView.binding.arrowView.setImageResource(R.mipmap.today_bg)
            } else {
                propView.binding.arrowView.setImageResource(R.mipmap.day_bg)
            }
            propView.binding.labelText.text = "x" + reward?.reward_prop_number
            propView.binding.labelText.alpha = 1.0f
            if (diffDays < 0 && !isSigned) {
                propView.binding.labelText.alpha = 0.4f
            }
            // Only today's unsigned rewards spin; the isStarted check avoids restarting an
            // animator that is already running.
            if (diffDays == 0 && !isSigned && !propView.rotateAnimator.isStarted) {
                propView.rotateAnimator.start()
            }

            binding.row.addView(propView)
        }
    }

    override fun playRewardAnimation(listener: Animator.AnimatorListener): Boolean {
        var playing = false
        // Every reward's animation gets the same listener. The result is true if at least one
        // animation started, and false for an empty row.
        for (i in 0 until binding.row.childCount) {
            val view = binding.row.getChildAt(i)
            if (view is SignInPropItemView) {
                val iconView = view.binding.iconView
                val numberView = view.binding.labelText
                val reward = view.reward
                val started = RewardDisplayHelper.playFlyAnimation(iconView, numberView, reward?.reward_prop_type, reward?.reward_prop_id, reward?.reward_prop_number, listener)
                if (started) playing = true
            }
        }
        return playing
    }

}
