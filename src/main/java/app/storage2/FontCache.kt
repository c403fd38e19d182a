/*
 * Loads bundled font files from assets on first request and keeps each Typeface in a field of this
 * singleton, so later calls for the same font reuse one instance for the life of the process. Each
 * getter checks its own field, loads through loadTypeface when the field is null, and returns the
 * cached value.
 */
package app.storage2

import android.content.Context
import android.graphics.Typeface

object FontCache {

    private var barlowBold: Typeface? = null
    private var poppinsSemiBold: Typeface? = null
    private var poppinsRegular: Typeface? = null
    private var timesNewRoman: Typeface? = null

    private var arial: Typeface? = null

    @JvmStatic
    fun getArial(context: Context): Typeface? {
        if (arial == null) {
            arial = loadTypeface(context, "font/Arial.ttf")
        }
        return arial
    }

    @JvmStatic
    fun getBarlowBold(context: Context): Typeface? {
        if (barlowBold == null) {
            barlowBold = loadTypeface(context, "font/Barlow-Bold.ttf")
        }
        return barlowBold
    }

    /**
     * Nothing is caught here, so if loading throws, the exception reaches the getter's caller and
     * the field stays null, and the next call tries again.
     */
    fun loadTypeface(context: Context, path: String): Typeface {
        return Typeface.createFromAsset(context.assets, path)
    }

    @JvmStatic
    fun getPoppinsSemiBold(context: Context): Typeface? {
        if (poppinsSemiBold == null) {
            poppinsSemiBold = loadTypeface(context, "font/Poppins-SemiBold.ttf")
        }
        return poppinsSemiBold
    }

    @JvmStatic
    fun getPoppinsRegular(context: Context): Typeface? {
        if (poppinsRegular == null) {
            poppinsRegular = loadTypeface(context, "font/Poppins-Regular.ttf")
        }
        return poppinsRegular
    }

    @JvmStatic
    fun getTimesNewRoman(context: Context): Typeface? {
        if (timesNewRoman == null) {
            timesNewRoman = loadTypeface(context, "font/Times-New-Roman.ttf")
        }
        return timesNewRoman
    }
}
