/*
 * Opens the Facebook page named by page_id. It returns false without routing when page_id is null,
 * otherwise true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

class FacebookPageCommand : Command() {
    var page_id: String? = null

    override fun execute(context: Context): Boolean {
        val pageId = page_id ?: return false
        RouteUtils.openFacebookPage(context, pageId)
        return true
    }
}
