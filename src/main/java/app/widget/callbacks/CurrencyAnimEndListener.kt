/*
 * When the add animation ends, clears the view's animating flag and sets its value to the label
 * tag plus addValue, clamped at 0.
 */
package app.widget.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ellevan.romance.widget.CommonCurrencyView

class CurrencyAnimEndListener(
    private val currencyView: CommonCurrencyView,
    private val addValue: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        currencyView.setAniming(false)
        currencyView.binding.labelText.tag.let {
            // The tag must hold a Long, or this cast throws. Example: tag 5 with addValue -8 gives
            // 0.
            val newValue = (it as Long) + addValue
            currencyView.setValue(if (newValue <= 0) 0L else newValue)
        }
    }
}
