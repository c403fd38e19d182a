/*
 * Shows the held rewarded ad when one exists and is ready. Otherwise it shows a loading toast, and
 * it returns true either way.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import ads.RewardedAdHolder

import app.util.ResourceHelper

class AdsCommand : Command() {
    override fun execute(context: Context): Boolean {
        val rewardedAd = RewardedAdHolder.rewardedAd
        if (rewardedAd != null && rewardedAd.isReady) {
            RewardedAdHolder.rewardedAd?.showAd()
        } else {
            ResourceHelper.showToast("ads is loading...")
        }
        return true
    }
}
