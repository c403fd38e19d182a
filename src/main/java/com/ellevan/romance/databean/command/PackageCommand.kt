/*
 * Routes through RouteUtils.openPackage with the given context and always returns true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

class PackageCommand : Command() {
    override fun execute(context: Context): Boolean {
        RouteUtils.openPackage(context)
        return true
    }
}
