/*
 * Balance button that shows a number beside an icon and opens the purchase screen when tapped.
 * Styled attributes supply the starting value, icon, text color and background at construction.
 * setValue writes the number both as label text and as the label's Long tag, and countDown reads
 * that tag back to subtract. While setAniming(true) is in effect, setValue leaves the label
 * unchanged, so new values appear only after it is cleared.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.storage2.onClick
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R
import com.ellevan.romance.utils.RouteUtils
import app.binding.IconLabelBaseBinding
import app.util.ViewLocator

class CommonCurrencyBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val binding: IconLabelBaseBinding
    private val ivIcon: ImageView by lazy { binding.rightIcon }
    private val tvName: VTextView by lazy { binding.label }
    /**
     * -1 means no icon attribute; setIcon then keeps the layout's own image.
     */
    private var iconResId: Int = -1
    private var bgResId = -1
    private var textColor: Int = ContextCompat.getColor(context, R.color.color_white)
    var initialValue = 0
    private var animing = false
    /**
     * The Long tag set here is what countDown casts back, so the label's tag must only be written
     * through this method.
     */
    fun setValue(value: Long) {
        if (animing) return
        animing = false
        tvName.text = value.toString()
        tvName.tag = value
    }

    /**
     * Subtracts from the shown amount and clamps at zero: tag 30 minus 50 shows 0, and 30 minus 10
     * shows 20.
     */
    fun countDown(value: Long) {
        val tag = tvName.tag as Long
        val result = tag - value
        setValue(if (result <= 0) 0L else result)
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.btn_common_currency, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonCurrencyBtn)
        // Indices are positions within R.styleable.CommonCurrencyBtn and must match the declared
        // attribute order.
        initialValue = array.getInteger(3, 0)
        iconResId = array.getResourceId(2, -1)
        textColor = array.getColor(1, ContextCompat.getColor(context, R.color.color_white))
        bgResId = array.getResourceId(0, R.drawable.bg_20gold_10_r_12)
        array.recycle()
        setIcon(iconResId)
        setValue(initialValue.toLong())
        setTextColor(textColor)
        setBackgroundResource(bgResId)
        // clickEnabled is declared below this block but is read only when a click runs, after
        // construction has initialized it.
        onClick {
            if (clickEnabled)
                RouteUtils.openPurchase(context)
        }
    }

    /**
     * No member of this class assigns it after construction.
     */
    private var clickEnabled = true

    private fun setIcon(resId: Int) {
        if (resId == -1) return
        ivIcon.setImageResource(resId)
    }

    fun getIconBottomCenterPointF(): PointF = ViewLocator.getBottomCenter(ivIcon)

    fun setAniming(animing: Boolean) {
        this.animing = animing
    }

    fun setTextColor(@ColorInt color: Int) {
        tvName.setTextColor(color)
    }
}
