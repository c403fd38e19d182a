/*
 * Thin wrapper over one private SharedPreferences file, opened lazily from App.instance, so
 * App.onCreate must have run first.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.ellevan.romance.App

/**
 * The reader's settings file. One editor is kept, so values put through it stay pending until
 * its commit.
 */
object SharedPrefs {

    private const val NAME = "reader_settings"

    val preferences: SharedPreferences by lazy {
        App.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    val editor: SharedPreferences.Editor by lazy { preferences.edit() }

    fun getInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        // Each put is applied at once: reads see the value immediately, and the disk write happens
        // in the background.
        editor.putInt(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
}
