/*
 * Forwards every rewarded-ad callback to an optional delegate, and skips the forwarding when the
 * delegate is null. It also keeps the shared RewardedAdHolder ad loaded. A hidden ad triggers a
 * fresh load, a failed load schedules RetryLoadAction after an exponential delay, and a successful
 * load resets the shared retry counter. RewardedAdHolder.retryAttempt is the state that the
 * failure and success paths share.
 */
package ads

import app.launch.PushCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import java.util.concurrent.TimeUnit

class ForwardingRewardedAdListener(private val delegate: MaxRewardedAdListener?) : MaxRewardedAdListener {
    override fun onAdClicked(ad: MaxAd?) {
        val delegate1 = delegate
        delegate1?.onAdClicked(ad)
        ad?.toString()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        ad?.toString()
        error?.toString()
        val delegate1 = delegate
        delegate1?.onAdDisplayFailed(ad, error)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        val delegate1 = delegate
        delegate1?.onAdDisplayed(ad)
        ad?.toString()
    }

    override fun onAdHidden(ad: MaxAd?) {
        // The reload starts before the delegate hears about the hide, so the next ad is already
        // loading when the delegate runs.
        val rewardedAd = RewardedAdHolder.rewardedAd
        rewardedAd?.loadAd()
        val delegate1 = delegate
        delegate1?.onAdHidden(ad)
        ad?.toString()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // The counter lives on RewardedAdHolder rather than on this listener, so it keeps counting
        // across listener instances until onAdLoaded sets it back to 0.
        val counter = RewardedAdHolder.retryAttempt
        val newCounter = counter + 1
        RewardedAdHolder.retryAttempt = newCounter
        // exponential backoff, capped at 2^6 seconds
        val retryCount = Math.min(6, newCounter)
        // Worked example: the first failure gives newCounter 1, so the delay is 2 s (2000 ms). The
        // third failure gives 8 s. The sixth and every later failure give 64 s.
        val delaySeconds = Math.pow(2.0, retryCount.toDouble())
        val delayMs = TimeUnit.SECONDS.toMillis(delaySeconds.toLong())
        val retryLambda = RetryLoadAction()
        // RetryLoadAction is handed to PushCallback together with the computed delay in
        // milliseconds. The retry runs before the delegate is told about the failure.
        PushCallback.launchWithCallbacks(retryLambda, null, null, delayMs)
        val delegate1 = delegate
        delegate1?.onAdLoadFailed(adUnitId, error)
        error?.toString()
    }

    override fun onAdLoaded(ad: MaxAd?) {
        // A success resets the backoff, so the next failure starts again at a 2 s delay.
        RewardedAdHolder.retryAttempt = 0
        val delegate1 = delegate
        delegate1?.onAdLoaded(ad)
        ad?.toString()
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        val delegate1 = delegate
        delegate1?.onRewardedVideoCompleted(ad)
        ad?.toString()
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd?) {
        val delegate1 = delegate
        delegate1?.onRewardedVideoStarted(ad)
        ad?.toString()
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        val delegate1 = delegate
        delegate1?.onUserRewarded(ad, reward)
        ad?.toString()
        reward?.toString()
    }
}
