/*
 * Handles unsupported commands by showing a short no_support_command toast on the App instance.
 * Any exception from the toast is caught and ignored, and execute always returns false.
 */
package com.ellevan.romance.databean.command

import android.content.Context
import android.widget.Toast

import com.ellevan.romance.App
import com.ellevan.romance.R

import app.util.ResourceHelper

class DefaultCommand : Command() {
    override fun execute(context: Context): Boolean {
        val text = ResourceHelper.getString(R.string.no_support_command)
        try {
            Toast.makeText(App.instance, text, Toast.LENGTH_SHORT)?.show()
        } catch (e: Exception) {
            e.message
        }
        return false
    }
}
