/*
 * Opens the feedback route with link_from=app as its query and always returns true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

class FeedbackCommand : Command() {
    override fun execute(context: Context): Boolean {
        RouteUtils.openRoute(context, "feedback?link_from=app")
        return true
    }
}
