package com.ellevan.romance.databean.command

import android.content.Context

import com.android.billingclient.api.o0_2

import app.util.ResourceHelper

/**
 * Shows the rewarded ad only once it reports ready; otherwise a toast. Returns true either way.
 */
class AdsCommand : Command() {
    override fun execute(context: Context): Boolean {
        val rewardedAd = o0_2.d
        if (rewardedAd != null && rewardedAd.isReady) {
            o0_2.d?.showAd()
        } else {
            ResourceHelper.showToast("ads is loading...")
        }
        return true
    }
}
