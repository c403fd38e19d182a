/*
 * Shared steps for main-screen tests. Most are BackendTest extensions so they can use waitUntil
 * and the server. startToMain runs the launcher twice, and nextScreenOf reads the launcher's
 * target Intent only after it finishes. tapTab switches bottom tabs, while viewWithText, tapText
 * and pullToRefresh act as a finger would where Robolectric draws nothing.
 */
package com.ellevan.romance

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellevan.romance.ui.main.LaunchActivity
import com.ellevan.romance.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's second start: the launcher logs the stored account in again and opens the main screen
 * with the Intent RouteUtils.startMain builds (the first start went to the newbie guide).
 */
fun BackendTest.startToMain(): ActivityController<MainActivity> {
    // The first run's target is not checked; only the second run must reach MainActivity.
    for (start in 1..2) {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = nextScreenOf(launch)
        if (start == 2) {
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
            // The gem label leaves "0" once the currency request has filled the header, which
            // marks the screen as ready.
            waitUntil { main.get().binding.headerView.commonBtnGem.binding.labelText.text != "0" }
            return main
        }
    }
    // Kotlin needs a value after the loop; the loop's second pass always returns before this is
    // reached.
    error("unreachable")
}

/**
 * The screen the launcher opens, read once it finishes (its login done): Robolectric records
 * activity starts app-wide and hands back the latest, so a read before then may take another's.
 */
fun BackendTest.nextScreenOf(launch: Activity): Intent {
    var next: Intent? = null
    // isFinishing is checked first so the start is read only after the launcher is done. The
    // Intent is kept in the same step because each read consumes it.
    waitUntil { launch.isFinishing && shadowOf(launch).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** Taps a bottom tab (0 community, 1 reading, 2 me) and waits until its page is resumed. */
fun BackendTest.tapTab(main: MainActivity, index: Int) {
    main.binding.switchTab.getChildAt(index).performClick()
    // Both conditions are needed: pages are hidden rather than removed when tabs switch, so a page
    // can be resumed and still hidden.
    waitUntil { main.fragments[index].isResumed && !main.fragments[index].isHidden }
}

/** The first view under [root] showing exactly [text]. */
fun viewWithText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    // Depth-first and pre-order: a parent is checked before its children, and children in index
    // order, so the first match wins.
    if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Taps the view showing [text] the way a finger does: the nearest clickable view takes the tap. */
fun tapText(root: View, text: String) {
    var view: View? = viewWithText(root, text) ?: error("no view shows \"$text\"")
    // Climbs the parents until one is clickable. If none is, view!! throws a NullPointerException.
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
}

/**
 * Pulls a list down: the SwipeRefreshLayout shows its spinner and calls its refresh listener (which
 * it does at the end of its drag animation, an animation Robolectric never draws).
 */
fun pullToRefresh(layout: SwipeRefreshLayout) {
    // Shows the spinner first, as a real drag does before it calls the listener.
    layout.isRefreshing = true
    // SwipeRefreshLayout has no getter for its listener, so the private mListener field is read by
    // reflection. The cast throws if no listener was set.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
