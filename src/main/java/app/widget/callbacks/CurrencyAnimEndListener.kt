package app.widget.callbacks

import android.animation.Animator
import animator.SimpleAnimatorListener
import com.ellevan.romance.widget.CommonCurrencyView

class CurrencyAnimEndListener(
    private val currencyView: CommonCurrencyView,
    private val addValue: Int
) : SimpleAnimatorListener() {

    /**
     * The text view's tag must hold a Long with the value from before the animation. The result is
     * clamped to 0.
     */
    override fun onAnimationEnd(animation: Animator) {
        currencyView.animing = false
        currencyView.binding.valueText.tag.let {
            val newValue = (it as Long) + addValue
            currencyView.value = if (newValue <= 0) 0L else newValue
        }
    }
}
