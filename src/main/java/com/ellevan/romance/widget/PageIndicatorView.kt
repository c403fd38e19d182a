/*
 * A LinearLayout that holds a current page index and a page count as plain properties; setting
 * either one changes no view.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PageIndicatorView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {


    // It starts at DEFAULT_INDEX, which is 0.
    var index: Int = DEFAULT_INDEX

    // pageCount starts at 0, so index 0 is held even when there are no pages.
    var pageCount: Int = 0

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
