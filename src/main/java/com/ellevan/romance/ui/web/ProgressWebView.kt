/*
 * A WebView that overlays a thin horizontal progress bar as a child view and keeps it at the top
 * of the visible area by moving it on every scroll. The inner chrome client drives the bar from
 * page-load progress, hiding it and recording success at 100. Callers set isLoadFailed from
 * outside, and isLoadSuccess() combines both flags.
 */
package com.ellevan.romance.ui.web

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

open class ProgressWebView(context: Context?, attrs: AttributeSet?) :
    WebView(context!!, attrs) {
    private val mProgressBar: ProgressBar?
    private var isLoadSuccess = false
    /** Set by the web view client when the page itself failed; cleared when a page starts. */
    var isLoadFailed = false

    init {
        mProgressBar = ProgressBar(
            context, null,
            android.R.attr.progressBarStyleHorizontal
        )
        // Full width and an 8-pixel height; onScrollChanged later reads these params back as
        // AbsoluteLayout params.
        mProgressBar!!.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                8
            )
        )
        setColors(
            mProgressBar!!,
            Color.parseColor("#ffffff"),
            Color.parseColor("#8bb357")
        )
        mProgressBar!!.setVisibility(VISIBLE)
        mProgressBar!!.setMax(100)

        addView(mProgressBar)
        // Progress updates depend on this client; installing a different chrome client afterwards
        // would leave the bar static.
        setWebChromeClient(WebChromeClient())
    }

    public override fun onScrollChanged(l: Int,
        t: Int,
        oldl: Int,
        oldt: Int) {
        // The bar's absolute position follows the scroll offset, so after scrolling down 300 px it
        // sits at y=300, the top of the viewport, instead of scrolling away with the content.
        val lp = mProgressBar!!.getLayoutParams() as AbsoluteLayout.LayoutParams
        lp.x = l
        lp.y = t
        mProgressBar!!.setLayoutParams(lp)
        super.onScrollChanged(l, t, oldl, oldt)
    }

    fun setColors(
        progressBar: ProgressBar,
        background: Int, fill: Int
    ) {
        val back: Drawable = ClipDrawable(ColorDrawable(background), Gravity.START,
            ClipDrawable.HORIZONTAL)
        // Level 10000 is the full ClipDrawable level, so the background layer is never clipped.
        back.setLevel(10000)
        val prog: Drawable = ClipDrawable(ColorDrawable(fill), Gravity.START,
            ClipDrawable.HORIZONTAL)
        // The same fill drawable serves as both secondary and primary progress layers.
        val progress = LayerDrawable(arrayOf<Drawable>(back, prog, prog))
        progress.setId(0, android.R.id.background)
        progress.setId(1, android.R.id.secondaryProgress)
        progress.setId(2, android.R.id.progress)
        progressBar.setProgressDrawable(progress)
    }

    /**
     * True only after progress reached 100 with no failure flagged since then.
     */
    fun isLoadSuccess(): Boolean {
        return isLoadSuccess && !isLoadFailed
    }

    fun showProgress(show: Boolean) {
        if (mProgressBar != null) {
            if (show) {
                mProgressBar!!.setVisibility(View.VISIBLE)
            } else {
                mProgressBar!!.setVisibility(View.GONE)
            }
        }
    }

    open inner class WebChromeClient : android.webkit.WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress == 100) { // 网页加载完成
                mProgressBar!!.setVisibility(View.GONE)
                isLoadSuccess = true
            } else { // 加载中
                // Any progress below 100 clears success and brings the bar back if it was hidden.
                isLoadSuccess = false
                if (mProgressBar!!.getVisibility() == View.GONE) mProgressBar!!.setVisibility(View.VISIBLE)
                mProgressBar!!.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }
}
