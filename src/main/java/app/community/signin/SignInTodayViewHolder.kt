/*
 * Binds a sign-in day cell that shows a single reward, its first entry, over a ring image that can
 * spin. A rotate animator, built once per holder, turns the ring a full turn every five seconds
 * without end. bind starts it only for today's unsigned cell and stops and resets it for any other
 * item. The reward kept by bind is the one playRewardAnimation flies later, so the animation
 * reflects the last bound item.
 */
package app.community.signin

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.ellevan.romance.R
import app.binding.ImageTextBinding2
import app.ui.applyGrayscale
import app.ui.setVisible
import app.util.ResourceHelper
import app.util.RewardDisplayHelper
import com.ellevan.romance.databean.SignDateBean
import com.ellevan.romance.databean.SignInRewardBean

class SignInTodayViewHolder(override val binding: app.binding.ImageTextBinding2) : SignInBaseViewHolder(binding) {
    /**
     * Created with the holder and reused across binds, so one holder never runs two rotate
     * animators at once.
     */
    val rotateAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.thirdImage, "rotation", 1f, 360f).apply {
        duration = 5000
        repeatCount = ObjectAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
    var reward: SignInRewardBean? = null

    @SuppressLint("SetTextI18n")
    override fun bind(position: Int, item: SignDateBean) {
        binding.titleText.alpha = 1.0f
        // A recycled view may hold the grayscale layer of a missed day; it is cleared like the alpha.
        binding.root.setLayerType(View.LAYER_TYPE_NONE, null)
        binding.titleText.text = java.lang.String.format(ResourceHelper.getString(R.string.sign_in_day_title), position + 1)
        // Only the first reward is shown and later animated; any further entries are ignored.
        reward = item.reward_datas?.firstOrNull()
        reward?.let { reward ->
            binding.tvNum.text = "x${reward.reward_prop_number}"
            RewardDisplayHelper.resolveCardResId(reward.reward_prop_type, reward.reward_prop_id, reward.reward_prop_sub_type, false)?.let {
                binding.ivIcon.setImageResource(it)
            }
        }
        binding.tvNum.alpha = 1.0f

        // A diffDays of zero or below counts as today or earlier, so a future day never shows the
        // signed mark.
        val isSigned = item.diffDays <= 0 && item.signed
        binding.ivHasSignIn.setVisible(isSigned)

        // The ring spins only on today's unsigned cell; a recycled holder stops it otherwise.
        if (!item.is_today || item.signed) {
            rotateAnimator.cancel()
            // Cancelling leaves the ring at whatever angle it reached, so it is set back upright.
            binding.thirdImage.rotation = 0f
        }
        if (item.is_today) {
            binding.root.setBackgroundResource(R.mipmap.sign_in_active_bg)
            binding.thirdImage.setImageResource(R.mipmap.today_bg)
            // Starts only if not already running.
            if (!item.signed && !rotateAnimator.isStarted) binding.thirdImage.let { rotateAnimator.start() }
        } else {
            binding.root.setBackgroundResource(R.drawable.shape_white_radius_3)
            binding.thirdImage.setImageResource(R.mipmap.day_bg)
            // Past day that was not signed: shown greyed out
            if (item.diffDays < 0 && !item.signed) {
                binding.root.applyGrayscale()
                binding.titleText.alpha = 0.4f
                binding.tvNum.alpha = 0.4f
            }
        }
    }

    override fun playRewardAnimation(listener: Animator.AnimatorListener): Boolean {
        // Uses the reward stored by the last bind and returns whatever the helper reports about
        // starting.
        val started = RewardDisplayHelper.playFlyAnimation(binding.ivIcon, binding.tvNum, reward?.reward_prop_type, reward?.reward_prop_id, reward?.reward_prop_number, listener)
        return started
    }
}
