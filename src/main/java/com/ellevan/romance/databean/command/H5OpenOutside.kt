/*
 * Opens a web page in an external app through an ACTION_VIEW intent. Relative urls are resolved
 * against ServerConfig.webUrl, and null or empty ones return false.
 */
package com.ellevan.romance.databean.command

import android.content.Context
import android.content.Intent
import android.net.Uri

import app.config.BuildChecks
import app.server.ServerConfig
import app.util.ResourceHelper

class H5OpenOutside : Command() {
    var url: String? = null
    override fun execute(context: Context): Boolean {
        val targetUrl = url
        if (targetUrl.isNullOrEmpty()) {
            return false
        } else if (targetUrl.startsWith("http")) {
            turnToH5Outside(context, targetUrl)
        } else {
            BuildChecks.checkRelease()
            turnToH5Outside(context, "${ServerConfig.webUrl}${targetUrl.removePrefix("/")}")
        }
        return true
    }
    private fun turnToH5Outside(context: Context, old: String) {
        val uri = Uri.parse(old)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A failed start, such as when no app handles the intent, is caught and reported by toast,
        // and execute still returns true.
        try {
            context.startActivity(intent)
        } catch(e: Exception) {
            ResourceHelper.showToast("Sorry, the current device does not support jump")
        }
    }
}
