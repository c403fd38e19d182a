/*
 * Reacts to a login request based on the stored login state. With no login (0) it shows the login
 * type dialog. When the user is logged in with one provider and login_type asks for the other, it
 * shows a toast asking them to log out first.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ellevan.romance.App
import com.ellevan.romance.ui.login.LoginTypeDialog

import app.config.ReaderPrefs
import app.util.ResourceHelper

/**
 * login_type 1 and 2 are compared against ReaderPrefs.loginType below; -1 matches neither.
 */
class OpenLoginPageCommand : Command() {
    var login_type: Int = -1
    override fun execute(context: Context): Boolean {
        var activity: FragmentActivity? = null
        (if (context is FragmentActivity) {
            context
        } else {
            App.instance.currentActivity
        } as? FragmentActivity)?.let { f ->
            activity = f
        }
        if (activity == null) return false
        if (ReaderPrefs.loginType == 0) {
            LoginTypeDialog().showSafely(activity!!.supportFragmentManager)
        } else if (ReaderPrefs.loginType == 1 && login_type == 2) {
            ResourceHelper.showToast("You're logged in to Facebook,please logout and retry")
        } else if (ReaderPrefs.loginType == 2 && login_type == 1) {
            ResourceHelper.showToast("You're logged in to Google,please logout and retry")
        }
        return true
    }
}
