// Stand-in for AppLovin MAX (not served here): callbacks of a rewarded ad. The two video callbacks
// are deprecated and, as in SDK 11, never called.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    @Deprecated
    void onRewardedVideoStarted(MaxAd ad);

    @Deprecated
    void onRewardedVideoCompleted(MaxAd ad);
}
