/*
 * Single shared holder of reader settings, reached through getInstance and read straight from
 * SharedPrefs on every call, so nothing is cached here.
 */
package app.storage

import android.content.Context
import android.graphics.Typeface
import app.storage2.FontCache
import app.util.SharedPrefs

/**
 * Reader settings: font face, colour theme, text size level and night mode, kept in [SharedPrefs].
 */
class SettingManager private constructor() {

    val prefs: SharedPrefs = SharedPrefs

    val isNightMode: Boolean
        get() = prefs.getBoolean(SHARED_NIGHT_MODE, false)

    /**
     * 0 is the system face, 1 a serif face and 2 the classic face; other values give the system
     * face.
     */
    fun getFontFace(context: Context, index: Int): Typeface {
        // Index 0 and unknown indexes reach null, which the elvis turns into Typeface.DEFAULT.
        return when (index) {
            1 -> FontCache.getTimesNewRoman(context)
            2 -> FontCache.getArial(context)
            else -> null
        } ?: Typeface.DEFAULT
    }

    companion object {
        const val SHARED_NIGHT_MODE = "shared_night_mode"

        /**
         * lazy creates the instance once, synchronised, on the first getInstance call.
         */
        private val shared by lazy { SettingManager() }

        @JvmStatic
        fun getInstance(): SettingManager = shared
    }
}
