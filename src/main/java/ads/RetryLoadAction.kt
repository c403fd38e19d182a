/*
 * Coroutine body that asks the shared RewardedAdHolder ad to load again, and does nothing if no ad
 * is set.
 */
package ads

import kotlinx.coroutines.CoroutineScope

class RetryLoadAction : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val ad = RewardedAdHolder.rewardedAd
        ad?.loadAd()
    }
}
