/*
 * Maps reward types to icon resources and plays a reward-collection animation. The animation flies
 * a prop view along a curve to the matching currency button in MainActivity while shrinking and
 * fading it. When a value is supplied, it then pulses that button's icon. The flight and the
 * shrink-then-fade run at the same time, and the outer listener gets start and end events
 * forwarded. playFlyAnimation returns false without animating when there is no MainActivity or no
 * matching button.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import androidx.annotation.DrawableRes
import android.animation.AnimatorListenerAdapter
import app.widget.callbacks.CurrencyAnimEndListener
import com.blankj.utilcode.util.SizeUtils
import com.ellevan.romance.App
import com.ellevan.romance.R
import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.widget.CommonCurrencyView

object RewardDisplayHelper {

    // type 0: currency (subType 1 gem, 2 key), type 1: ticket (subType 0), type 3: named cards
    @DrawableRes
    fun resolveCardResId(type: Int?, subType: Int?, cardType: String?, isAlt: Boolean): Int? {
        when (type) {
            0 -> {
                if (subType == 1) {
                    return if (isAlt) R.mipmap.currency_gem_alt else R.mipmap.currency_gem
                }
                if (subType == 2) {
                    return if (isAlt) R.mipmap.currency_key_alt else R.mipmap.currency_key
                }
            }
            1 -> {
                if (subType == 0) {
                    return R.mipmap.currency_ticket
                }
            }
            3 -> when (cardType) {
                "discount_card" -> return R.mipmap.card_discount
                "story_card" -> return R.mipmap.card_story
                "choice_card" -> return R.mipmap.card_choice
            }
        }
        // Any combination not matched above ends here, including a null type, an unknown subType
        // or an unknown card name.
        return null
    }

    @JvmStatic
    @DrawableRes
    fun resolveDefaultCardResId(type: Int?, subType: Int?, cardType: String?): Int? {
        // This always asks for the alt variant, so type 0 with subType 1 gives currency_gem_alt.
        return resolveCardResId(type, subType, cardType, true)
    }

    fun playFlyAnimation(
        ivProp: View,
        tvNum: View,
        type: Int?,
        subType: Int?,
        addValue: Int?,
        endListener: Animator.AnimatorListener?
    ): Boolean {
        val activity = App.instance.currentActivity
        // The target buttons come from ViewLocator and only apply while MainActivity is the
        // current activity.
        if (activity !is MainActivity) {
            return false
        }

        // Only gem, key and ticket have a target button. Type 3 cards resolve to null here and
        // make the method return false.
        val targetView: CommonCurrencyView? = when (type) {
            0 -> when (subType) {
                1 -> ViewLocator.currencyView?.commonBtnGem
                2 -> ViewLocator.currencyView?.commonBtnKey
                else -> null
            }
            1 -> {
                if (subType == 0) {
                    ViewLocator.currencyView?.commonBtnTicket
                } else {
                    null
                }
            }
            else -> null
        }

        if (targetView == null) {
            return false
        }

        val startLoc = IntArray(2)
        // The start point is the prop view's top-left corner in screen coordinates.
        ivProp.getLocationOnScreen(startLoc)
        val startPoint = PointF(startLoc[0].toFloat(), startLoc[1].toFloat())
        val endPoint = targetView.getIconBottomCenterPointF()
        // center the flying view on the target icon
        val offsetX = SizeUtils.measureView(ivProp)[0].toFloat()
        val offsetY = SizeUtils.measureView(ivProp)[1].toFloat()
        // This shifts the end point by half the view's measured size so the view's center lands on
        // the icon point. For example, a 100 by 100 view with the icon point at (500, 80) ends at
        // (450, 30).
        val endP = PointF(endPoint.x - offsetX / 2, endPoint.y - offsetY / 2)

        // The control point for PointEvaluator has a fixed x of 50 and a y halfway between the
        // start and the end. For example, a start y of 1200 and an end y of 30 give (50, 615).
        val ctrlPoint = PointF(50.0f, (startPoint.y + endP.y) / 2)
        val flightAnimator =
            ValueAnimator.ofObject(PointEvaluator(ctrlPoint), startPoint, endP).apply {
                this.duration = 600L
            }
        flightAnimator.addUpdateListener(PointTranslationListener(ivProp, startPoint))

        val scaleXAnimator = ObjectAnimator.ofFloat(ivProp, "scaleX", 1.0f, 0.18f).apply {
            this.duration = 500L
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(ivProp, "scaleY", 1.0f, 0.18f).apply {
            this.duration = 500L
        }
        val alphaAnimator = ObjectAnimator.ofFloat(ivProp, "alpha", 1.0f, 0.0f).apply {
            // The alpha fade is short because it only begins after the scaling ends, so the whole
            // set lasts about 600 ms.
            this.duration = 100L
        }

        val animatorSet = AnimatorSet()
        // The listener is on the whole set, so its end fires only after the flight and the fade
        // have both finished.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // With no addValue there is no icon pulse. Otherwise the icon scales 1, 1.5, 1
                // over 200 ms, and CurrencyAnimEndListener receives the target button and
                // addValue.
                if (addValue != null) {
                    val endXAnimator = ObjectAnimator.ofFloat(
                        targetView.binding.iconImage,
                        "scaleX",
                        1.0f,
                        1.5f, 1.0f
                    )
                    val endYAnimator = ObjectAnimator.ofFloat(
                        targetView.binding.iconImage,
                        "scaleY",
                        1.0f,
                        1.5f, 1.0f
                    )

                    AnimatorSet().apply {
                        duration = 200L
                        addListener(CurrencyAnimEndListener(targetView, addValue))
                        play(endXAnimator).with(endYAnimator)
                        start()
                    }
                }
                // The outer listener is told of the end whether or not the pulse was started.
                endListener?.onAnimationEnd(animation)
            }

            override fun onAnimationStart(animation: Animator) {
                // The target button is flagged as animating before the caller's start callback
                // runs.
                targetView.setAniming(true)
                endListener?.onAnimationStart(animation)
            }
        })

        animatorSet.play(flightAnimator)
        // The flight starts together with the scales, and the alpha waits for the scales. The
        // flight takes 600 ms and the scale plus fade take 500 + 100 ms, so both finish together.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).before(alphaAnimator)
        animatorSet.start()

        return true
    }
}
