package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

/**
 * Opens purchase with no extra arguments and a fixed source code of 30.
 */
class PurchaseCommand : Command() {
    override fun execute(context: Context): Boolean {
        RouteUtils.openPurchase(context, null, null, 30)
        return true
    }
}
