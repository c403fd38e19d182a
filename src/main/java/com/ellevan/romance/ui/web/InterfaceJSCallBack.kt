/*
 * Implemented by CommonWebView, and called by the InterfaceJSUtil that initWebView creates.
 */
package com.ellevan.romance.ui.web

/**
 * Receives the page's script calls that the web view itself handles; type is one of the JS_
 * constants of InterfaceJSUtil.
 */
interface InterfaceJSCallBack {
    fun callBack(type: Int, value: String?)
}
