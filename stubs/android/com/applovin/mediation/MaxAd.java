// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served here): an ad the SDK loaded.
package com.applovin.mediation;

public interface MaxAd {
    /**
     * Only the ad unit id; the SDK's MaxAd also gives network, format and revenue.
     */
    String getAdUnitId();
}
