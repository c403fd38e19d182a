/*
 * Shows three currency counters (gem, key and ticket) taken from the inflated binding. They are
 * configured from XML attributes at construction and refreshed from UserSession by loadCurrencies.
 * The init block reads starting key and gem counts, a text color, a value background and a click
 * switch, and it wires the gem and key clicks when enabled. It then recycles the attribute array
 * and pushes the values into the views. The three views are gathered in currencyList so that color
 * and background settings reach all of them.
 */
package com.ellevan.romance.ui.widget

import app.account.UserSession
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import callback.GemClickAction
import callback.KeyClickAction
import app.storage2.onClick
import com.ellevan.romance.R
import com.ellevan.romance.widget.CommonCurrencyView
import app.binding.CurrencyBaseBinding
import java.util.Objects

class HeaderCurrencyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val binding: CurrencyBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_header_currency, this, true)

    val commonBtnGem: CommonCurrencyView by lazy { binding.primaryCurrency }

    val commonBtnKey: CommonCurrencyView by lazy { binding.secondaryCurrency }

    val commonBtnTicket: CommonCurrencyView by lazy { binding.tertiaryCurrency }

    private val currencyList: List<CommonCurrencyView> by lazy { listOf(commonBtnGem, commonBtnKey, commonBtnTicket) }

    @ColorInt
    private var textColor: Int = ContextCompat.getColor(context, R.color.color_text_main)

    private var valueBgRes :Int = -1
     private var keyCount: Int = 0
     private var gemCount: Int = 0

    init {
        // When attrs is null every read below falls back to its default value.
        val array = context.obtainStyledAttributes(attrs, R.styleable.HeaderCurrencyView)
        // Attribute indices within R.styleable.HeaderCurrencyView
        keyCount = array.getInt(2, 0)
        gemCount = array.getInt(1, 0)
        textColor = array.getColor(6, ContextCompat.getColor(context, R.color.color_text_main))
        // -1 means no background was given; setValueBgRes then leaves the views unchanged.
        valueBgRes = array.getResourceId(5, -1)

        // Clicks are on by default; the ticket view never gets a click handler.
        val enableClicks = array.getBoolean(3, true)
        // Walking the list also forces the three lazy views to initialise, and it throws a
        // NullPointerException at once if the binding lacks one.
        for (view in currencyList) {
            Objects.requireNonNull(view)
        }

        if (enableClicks) {
            commonBtnGem.onClick(block = GemClickAction(this))
            commonBtnKey.onClick(block = KeyClickAction(this))
        }

        // Recycled only after every attribute read, since the values live on in the fields.
        array.recycle()


        // Tickets always start at 0 whatever the XML says, until loadCurrencies runs.
        setKeys(keyCount.toLong())
        setGems(gemCount.toLong())
        setTickets(0)
        setTextColor(textColor)
        setValueBgRes(valueBgRes)
    }

     private fun setTextColor(@ColorInt color: Int) {
        for (view in currencyList) {
            view.setTextColor(color)
        }
    }

        private fun setValueBgRes(res: Int) {
        // Guards the -1 sentinel so that no invalid resource id reaches setTextBgColor.
        if (res == -1) return
        for (view in currencyList) {
            view.setTextBgColor(res)
        }

    }

    fun loadCurrencies() {
        // The order does not follow the prop numbering: gems come from prop one, keys from prop
        // two and tickets from prop zero.
        setGems(UserSession.amountOfPropOne)
        setKeys(UserSession.amountOfPropTwo)
        setTickets(UserSession.amountOfPropZero)
    }

     private fun setGems(value: Long) {
        commonBtnGem.setValue(value)
    }

    private fun setKeys(value: Long) {
        commonBtnKey.setValue(value)
    }

    private fun setTickets(value: Long) {
        commonBtnTicket.setValue(value)
    }
}
