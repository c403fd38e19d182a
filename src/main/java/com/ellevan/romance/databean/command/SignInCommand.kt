/*
 * Shows the sign-in dialog on the context's FragmentActivity, or on App's current activity when
 * the context is not one. With neither, nothing is shown, and execute always returns true.
 */
package com.ellevan.romance.databean.command

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.ellevan.romance.App
import com.ellevan.romance.ui.community.task.SignInDialog

class SignInCommand : Command() {
    override fun execute(context: Context): Boolean {
        var activity: FragmentActivity? = null
        (if (context is FragmentActivity) {
            context
        } else {
            App.instance.currentActivity
        } as? FragmentActivity)?.let { f ->
            activity = f
        }
        activity?.let { f ->
            SignInDialog().showSafely(f.supportFragmentManager)
        }
        return true
    }
}
