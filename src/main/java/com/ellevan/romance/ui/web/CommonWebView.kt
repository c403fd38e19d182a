package com.ellevan.romance.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.account.UserSession
import com.ellevan.baselibrary.base.BaseActivity
import com.ellevan.baselibrary.widget.pagestatelayout.PageStateLayout

/**
 * The app's web view: the progress bar of ProgressWebView, a page state layout for loading and
 * load errors, and the InterfaceJSUtil bridge for the page's scripts.
 */
class CommonWebView(context: Context?, attrs: AttributeSet?) : ProgressWebView(context, attrs),
    InterfaceJSCallBack {

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initWebView(url: String, pageStateLayout: PageStateLayout) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = PageStateClient(pageStateLayout)
        pageStateLayout.setOnPageStateClickListener(ReloadListener(this, pageStateLayout))
        addJavascriptInterface(
            InterfaceJSUtil(context as? BaseActivity, this, url, UserSession.uid, UserSession.token),
            JS_INTERFACE_NAME
        )
        pageStateLayout.showLoading()
        loadUrl(url)
    }

    /**
     * Script calls arrive off the main thread, so they are handled on the view's thread.
     */
    override fun callBack(type: Int, value: String?) {
        post {
            when (type) {
                InterfaceJSUtil.JS_GAME_READY -> showProgress(false)
                InterfaceJSUtil.JS_INPUT_SET -> {
                    val inputManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (value == "1") {
                        requestFocus()
                        inputManager.showSoftInput(this, 0)
                    } else {
                        inputManager.hideSoftInputFromWindow(windowToken, 0)
                    }
                }
            }
        }
    }

    /**
     * Shows loading while the page loads, the error state when the page itself failed, else the
     * page.
     */
    private class PageStateClient(private val pageStateLayout: PageStateLayout) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            (view as? ProgressWebView)?.isLoadFailed = false
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) {
                (view as? ProgressWebView)?.isLoadFailed = true
                pageStateLayout.showError()
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if ((view as? ProgressWebView)?.isLoadFailed != true) pageStateLayout.showContent()
        }
    }

    /**
     * A tap on the error state loads the page again.
     */
    private class ReloadListener(
        private val webView: CommonWebView,
        private val pageStateLayout: PageStateLayout
    ) : PageStateLayout.PageStateListener {
        override fun onNetErrorClick() {
            pageStateLayout.showLoading()
            webView.reload()
        }

        override fun onDataErrorClick() {
            onNetErrorClick()
        }

        override fun onEmptyClick() {
            onNetErrorClick()
        }
    }

    companion object {
        private const val JS_INTERFACE_NAME = "android"
    }
}
