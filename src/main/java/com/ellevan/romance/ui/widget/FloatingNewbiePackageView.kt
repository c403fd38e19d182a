/*
 * Shows a clickable floating package view that opens the held goods through RouteUtils and counts
 * down to the goods' festival_end_time. setData stores the goods and shows the view only when they
 * are non-null. For an end time still in the future, it fills the title at once and registers the
 * view with CounterRegistry. updateCountdown is the Counter callback that rewrites the remaining
 * time, and once that time is negative it unregisters and hides the view. Detaching from the
 * window also unregisters it.
 */
package com.ellevan.romance.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.storage2.onClick
import com.ellevan.romance.R
import com.ellevan.romance.databean.ShopGoodsDetail
import com.ellevan.romance.utils.RouteUtils
import app.counter.Counter
import app.counter.CounterRegistry
import app.binding.SvgaTextBinding2
import app.ui.setVisible
import app.util.formatDuration

class FloatingNewbiePackageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Counter {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val binding: SvgaTextBinding2 =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_floating_newbie_package, this, true)

    var goods: ShopGoodsDetail? = null

    init {
        // The lambda reads goods when the click happens, so it always uses whatever setData stored
        // last.
        onClick { RouteUtils.openGoods(context, goods) }
        // Posted so the view starts hidden with no countdown until a caller supplies goods through
        // setData; goods supplied before the view is attached stay.
        post { setData(goods) }
    }

    override fun updateCountdown() {
        val endTime = goods?.festival_end_time ?: return
        // Example: an end time 90,000 ms after now gives l = 90000, which is formatted into the
        // title; l equal to 0 is still shown, and only a negative value removes the view.
        val l = endTime - System.currentTimeMillis()
        if (l >= 0) {
            binding.title.text = l.formatDuration()
        } else {
            CounterRegistry.removeCounter(this)
            setVisible(false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CounterRegistry.removeCounter(this)
    }

    fun setData(data: ShopGoodsDetail?) {
        goods = data
        setVisible(data != null)
        val endTime = data?.festival_end_time
        // A null, zero or past end time leaves the view shown with its title untouched and not
        // registered for countdown ticks.
        if (endTime != null && endTime > 0 && endTime > System.currentTimeMillis()) {
            updateCountdown()
            CounterRegistry.addCounter(this)
        }
    }
}
