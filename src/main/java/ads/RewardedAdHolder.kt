/*
 * Plain mutable state with no locking; whoever loads the ad sets and resets both fields.
 */
package ads

import com.applovin.mediation.ads.MaxRewardedAd

/**
 * The app's one rewarded ad, built once by MainActivity, and the count of failed loads since the
 * last successful one (it sets the retry backoff).
 */
object RewardedAdHolder {
    var rewardedAd: MaxRewardedAd? = null
    var retryAttempt = 0
}
