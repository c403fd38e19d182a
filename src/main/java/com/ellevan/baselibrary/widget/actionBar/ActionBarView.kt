/*
 * A FrameLayout that builds its three children in code, places them across one row of bar height
 * and routes their taps to a single OnBarClickListener. The mode, set by setMode, decides only
 * which back callback the left icon fires. Without a listener, no taps do anything here;
 * BarClickForwarder is a listener that supplies going back.
 */
package com.ellevan.baselibrary.widget.actionBar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.ui2.ActionBarClickListener
import com.ellevan.baselibrary.R

/**
 * The screens' title bar: a back icon, a title and a right text.
 * Mode 1 is a plain page (back icon goes back), mode 4 a web page (back icon steps back in the page).
 */
class ActionBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Callbacks for the bar's taps; onWebBackClick replaces onLeftIconClick while the mode is 4.
     */
    interface OnBarClickListener {
        fun onLeftIconClick()
        fun onWebBackClick()
        fun onRightTextClick()
        fun onTitleClick()
    }

    private var barClickListener: OnBarClickListener? = null
    /**
     * Any value other than 4 behaves like mode 1.
     */
    private var mode = 1

    private val leftIcon = ImageView(context).apply {
        setImageResource(R.drawable.ic_bar_back)
        scaleType = ImageView.ScaleType.CENTER
        contentDescription = context.getString(R.string.back)
        setOnClickListener {
            // Both are read at tap time, so setMode and setOnBarClickListener take effect without
            // rebuilding the bar.
            if (mode == 4) barClickListener?.onWebBackClick() else barClickListener?.onLeftIconClick()
        }
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        setSingleLine()
        // Title taps go through ActionBarClickListener with this bar rather than straight to
        // barClickListener.
        setOnClickListener(ActionBarClickListener(this@ActionBarView))
    }

    private val rightText = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.BLACK)
        gravity = Gravity.CENTER
        setOnClickListener { barClickListener?.onRightTextClick() }
    }

    init {
        val barHeight = resources.getDimensionPixelSize(R.dimen.action_bar_height)
        minimumHeight = barHeight
        // The back icon is a square of the bar height; the title is centred across the whole
        // width, and the right text sits at the end.
        addView(leftIcon, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER))
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setOnBarClickListener(listener: OnBarClickListener?) {
        barClickListener = listener
    }

    fun getBarClickListener(): OnBarClickListener? = barClickListener

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setMainColorByColor(color: Int) {
        setBackgroundColor(color)
    }
}
