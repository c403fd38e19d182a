/*
 * Non-clickable currency display: an icon plus a number label whose styled attributes supply the
 * starting value, icon, text color and label background. setValue writes the text and a Long tag
 * on the label and is ignored while setAniming(true) is in effect. getIconBottomCenterPointF
 * returns the icon's bottom-centre point as computed by ViewLocator.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import com.ellevan.romance.R
import app.binding.ImageTextBinding
import app.util.ResourceHelper
import app.util.ViewLocator

class CommonCurrencyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding: ImageTextBinding
    private var iconResId: Int = -1
    private var bgResId = -1
    private var textColor: Int = 0
    /**
     * Holds only the attribute's starting value; later setValue calls do not update it.
     */
    private var value: Int = 0
    private var animing = false

    fun setValue(value: Long) {
        if (animing) return
        animing = false
        binding.labelText.text = value.toString()
        binding.labelText.tag = value
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_currency_view, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonCurrencyView)
        value = array.getInteger(3, 0)
        iconResId = array.getResourceId(1, -1)
        // White is the text color when the attribute is absent.
        textColor = array.getColor(2, ResourceHelper.getColor(R.color.colorWhite))
        bgResId = array.getResourceId(0, R.drawable.bg_4b2dffe7)
        array.recycle()
        setIcon(iconResId)
        setValue(value.toLong())
        setTextColor(textColor)
        setTextBgColor(bgResId)
    }

    private fun setIcon(resId: Int) {
        if (resId == -1) return
        binding.iconImage.setImageResource(resId)
    }

    fun getIconBottomCenterPointF(): PointF = ViewLocator.getBottomCenter(binding.iconImage)

    fun setAniming(animing: Boolean) {
        this.animing = animing
    }

    /**
     * Takes a drawable resource, not a color, and applies it as the label's background.
     */
    fun setTextBgColor(@DrawableRes resId: Int) {
        binding.labelText.setBackgroundResource(resId)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.labelText.setTextColor(color)
    }
}
