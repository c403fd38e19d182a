/*
 * Base for commands that switch the main screen to a tab. getFragment looks up a tab's fragment in
 * the live MainActivity, and jump maps a tab id to its fragment class and finds that class's
 * position. It then selects the tab inside MainActivity, or otherwise starts the main screen at
 * that position.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import androidx.annotation.IdRes

import com.ellevan.romance.ui.main.MainActivity
import com.ellevan.romance.utils.RouteUtils

import app.config.AppConfig

abstract class MainTabRouteCommand : Command() {
    fun <T> getFragment(@IdRes id: Int): T? {
        var ret: T? = null
        try {
            val activity = MainActivity.currentInstance?.get()
            // Any exception during the lookup is swallowed and the result stays null.
            ret = activity?.fragmentsById?.get(id) as T?
        } catch (ignore: Exception) {
        }
        return ret
    }

    fun jump(context: Context, @IdRes id: Int) {
        val bean = AppConfig.tabsById[id]
        if (bean != null) {
            jump(context, bean.fragmentClass)
        }
    }

    private fun jump(context: Context, clz: Class<*>) {
        val activity = MainActivity.currentInstance?.get()
        // The position is -1 when no activity is live or no fragment matches. Outside MainActivity
        // this -1 still goes to startMain.
        val position = activity?.fragments?.indexOfFirst { clz.isInstance(it) } ?: -1
        if (context is MainActivity) {
            if (position != -1) {
                context.selectTab(position)
            }
        } else {
            RouteUtils.startMain(context, position)
        }
    }
}
