/*
 * Adds one full-size overlay after the layout's own children and reuses it for the loading, empty
 * and error states, changing its spinner, text and tap action each time. The overlay is attached
 * at inflation or on the first state shown. The number of children present at that moment decides
 * whether showContent hides only the overlay or the whole layout.
 */
package com.ellevan.baselibrary.widget.pagestatelayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ellevan.baselibrary.R

/**
 * Shows a page's loading, empty and error states over its content. Taps on the empty and error
 * states go to the listener. A layout without content of its own hides itself on showContent.
 */
class PageStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface PageStateListener {
        fun onNetErrorClick()
        fun onDataErrorClick()
        fun onEmptyClick()
    }

    private var listener: PageStateListener? = null

    private val progress = ProgressBar(context)

    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setPadding(32, 32, 32, 32)
    }

    private val stateView = FrameLayout(context).apply {
        setBackgroundColor(Color.WHITE)
        // A clickable overlay consumes taps, so the content beneath never gets them, even in the
        // loading state, which has no action.
        isClickable = true
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Children counted before the overlay was added; 0 means the layout carries only states.
     */
    private var contentCount = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        attachStateView()
        stateView.visibility = View.GONE
    }

    private fun attachStateView() {
        // The parent check keeps the overlay from being added twice when onFinishInflate and
        // showState both run.
        if (stateView.parent != null) return
        contentCount = childCount
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnPageStateClickListener(listener: PageStateListener?) {
        this.listener = listener
    }

    fun showLoading() {
        showState(true, R.string.page_state_loading, null)
    }

    fun showEmpty() {
        showState(false, R.string.page_state_empty) { listener?.onEmptyClick() }
    }

    fun showError() {
        showState(false, R.string.page_state_net_error) { listener?.onNetErrorClick() }
    }

    fun showContent() {
        stateView.visibility = View.GONE
        if (contentCount == 0) visibility = View.GONE
    }

    private fun showState(loading: Boolean, text: Int, onClick: (() -> Unit)?) {
        attachStateView()
        // An earlier showContent may have hidden the layout itself, so it is shown again.
        visibility = View.VISIBLE
        stateView.visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        message.setText(text)
        // A null action clears the previous state's listener, so taps during loading do nothing.
        stateView.setOnClickListener(onClick?.let { click -> OnClickListener { click() } })
        // Moves the overlay above any children added after it was attached.
        stateView.bringToFront()
    }
}
