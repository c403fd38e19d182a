/*
 * Routes through RouteUtils.openMessage with the given context and always returns true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

class SystemMessageCommand : Command() {
    override fun execute(context: Context): Boolean {
        RouteUtils.openMessage(context)
        return true
    }
}
