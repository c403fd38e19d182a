/*
 * Exposes a view's layout width, height and horizontal translation as plain properties, and @Keep
 * stops code shrinkers from stripping or renaming them for callers that find them by name.
 */
package com.ellevan.romance.utils

import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep

@Keep
class ViewWrapper(private val view: View) {

    /**
     * Reads go to the layout params, returning 0 when there are none; the backing field is only
     * written.
     */
    var width: Int = 0
        get() = view.layoutParams?.width ?: 0
        set(width) {
            field = width
            view.layoutParams?.width = width
            // Changing layout params in place does not trigger a new layout pass by itself.
            view.requestLayout()
        }

    var height: Int = 0
        get() = view.layoutParams?.height ?: 0
        set(height) {
            field = height
            view.layoutParams?.height = height
            view.requestLayout()
        }

    var translationX: Float = 0f
        get() = view.translationX
        set(translationX) {
            field = translationX
            view.translationX = translationX
        }
}
