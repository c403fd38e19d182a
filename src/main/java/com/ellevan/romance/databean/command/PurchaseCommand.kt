package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

/**
 * Opens purchase with no extra arguments.
 */
class PurchaseCommand : Command() {
    override fun execute(context: Context): Boolean {
        RouteUtils.openPurchase(context)
        return true
    }
}
