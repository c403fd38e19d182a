/*
 * Tears down one WebView; the cache step depends on a flag shared by all WebViews.
 */
package app.util

import android.app.Activity
import android.webkit.WebView
import app.config.ReaderPrefs

/**
 * Run before a web page screen closes: stops the page and drops its history; the WebView cache is
 * cleared once after the user cleared the app cache (ReaderPrefs.needClearWebCache).
 */
object WebViewCleaner {

    @JvmStatic
    fun clean(activity: Activity, webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
        // WebView's cache is shared by the whole app, so clearing it once and lowering the flag
        // covers every other WebView.
        if (ReaderPrefs.needClearWebCache) {
            webView.clearCache(true)
            ReaderPrefs.needClearWebCache = false
        }
    }
}
