/*
 * Abstract base for a rewarded-ad listener that turns every callback except onUserRewarded into a
 * final empty method. Subclasses therefore implement only the reward callback and cannot override
 * the others.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

abstract class EmptyRewardedAdListener : MaxRewardedAdListener {
    final override fun onAdClicked(ad: MaxAd?) {}

    final override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}

    final override fun onAdDisplayed(ad: MaxAd?) {}

    final override fun onAdHidden(ad: MaxAd?) {}

    final override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {}

    final override fun onAdLoaded(ad: MaxAd?) {}

    /**
     * The interface still declares these deprecated video callbacks, so they need empty final
     * bodies here too.
     */
    @Deprecated(message = "Deprecated in Java")
    final override fun onRewardedVideoCompleted(ad: MaxAd?) {}

    @Deprecated(message = "Deprecated in Java")
    final override fun onRewardedVideoStarted(ad: MaxAd?) {}
}
