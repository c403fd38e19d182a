/*
 * Opens a web page inside the app. A null or empty url returns false, and a url starting with http
 * is used as is. Any other url is joined onto ServerConfig.webUrl, then links on the CDN are
 * tagged with link_from=app before routing.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import com.ellevan.romance.utils.RouteUtils

import app.config.AppConfig
import app.config.BuildChecks
import app.server.ServerConfig

class H5OpenInside : Command() {
    var url: String? = null

    override fun execute(context: Context): Boolean {
        val targetUrl = url
        if (targetUrl.isNullOrEmpty()) {
            return false
        } else if (targetUrl.startsWith("http")) {
            turnToH5Inside(context, targetUrl)
        } else {
            BuildChecks.checkRelease()
            // Strips one leading slash, so "/a/b" becomes webUrl followed by "a/b".
            turnToH5Inside(context, "${ServerConfig.webUrl}${targetUrl.removePrefix("/")}")
        }
        return true
    }

    private fun turnToH5Inside(context: Context, old: String) {
        val new = appendH5InsideSuffix(old)
        RouteUtils.openRoute(context, new)
    }

    private fun appendH5InsideSuffix(old: String): String {
        AppConfig.checkRelease()
        // Example: a CDN url containing "?x=1" gets "&link_from=app", and one without "?" gets
        // "?link_from=app". Urls that already carry the tag or are off the CDN pass unchanged.
        return if (old.startsWith(ServerConfig.webCdnUrl) && !old.contains("link_from=app")) {
            val suffix = if (old.contains("?")) "&%s".format("link_from=app") else "?%s".format("link_from=app")
            "$old$suffix"
        } else {
            old
        }
    }
}
