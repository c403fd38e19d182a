// Stand-in for AppLovin MAX (not served here): a rewarded ad with no ad network behind it. It follows
// the SDK's contract through the listener, every callback posted on the main looper:
// loadAd() -> onAdLoaded (isReady() then true); showAd() on a ready ad -> onAdDisplayed,
// onUserRewarded, onAdHidden (the ad is used up; load again); showAd() on an ad that is not ready ->
// onAdDisplayFailed. Test switch: MaxRewardedAd.noFill = true makes every load answer
// onAdLoadFailed with code 204 (no fill).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    public static volatile boolean noFill;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private volatile MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        synchronized (instances) {
            MaxRewardedAd ad = instances.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                instances.put(adUnitId, ad);
            }
            return ad;
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (noFill) {
                loaded = null;
                if (listener != null) listener.onAdLoadFailed(adUnitId, new Failure(204, "No Fill"));
                return;
            }
            MaxAd ad = () -> adUnitId;
            loaded = ad;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            main.post(() -> {
                if (listener != null) listener.onAdDisplayFailed((MaxAd) () -> adUnitId, new Failure(-24, "Ad is not ready"));
            });
            return;
        }
        loaded = null;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdDisplayed(ad);
            // Every shown ad rewards here, with an empty label and zero amount; the SDK grants the
            // reward set for the ad unit, and only when the user earns it.
            listener.onUserRewarded(ad, new Reward());
            listener.onAdHidden(ad);
        });
    }

    private static final class Failure implements MaxError {
        private final int code;
        private final String message;

        Failure(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    private static final class Reward implements MaxReward {
        @Override
        public String getLabel() {
            return DEFAULT_LABEL;
        }

        @Override
        public int getAmount() {
            return DEFAULT_AMOUNT;
        }
    }
}
