package ads

import com.android.billingclient.api.o0_2
import p3.z

/**
 * Suspend action that reloads the shared rewarded ad if one exists; nothing happens when it is
 * null.
 */
class RetryLoadAction : suspend (z) -> Unit {
    override suspend operator fun invoke(scope: z) {
        val ad = o0_2.d
        ad?.loadAd()
    }
}
