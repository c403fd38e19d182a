/*
 * A card view holder that shows a countdown to endTime. It registers itself with CounterRegistry
 * as a Counter, and updateCountdown redraws the remaining time. It unregisters once the time has
 * passed, or when the given lifecycle owner is destroyed. If owner is null, only expiry removes
 * it.
 */
package com.ellevan.romance.ui.me.knapsack

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.adapter.BindingViewHolder
import app.binding.ProfileCardBinding
import app.counter.Counter
import app.counter.CounterRegistry
import app.util.ResourceHelper
import app.util.formatDuration

class ItemKnapsackHolder(override val binding: ProfileCardBinding, owner: LifecycleOwner?) : BindingViewHolder(binding), DefaultLifecycleObserver, Counter {

    var endTime = 0L
        set(value) {
            field = value
            // Registers again on every assignment, because an expired countdown removed the holder
            // and a new end time has to be counted again.
            CounterRegistry.addCounter(this)
        }

    init {
        owner?.lifecycle?.addObserver(this)
        CounterRegistry.addCounter(this)
    }

    override fun updateCountdown() {
        val currentTimeMillis = System.currentTimeMillis()
        // endTime starts at 0. Before it is set, time is negative, so the first update unregisters
        // the holder.
        val time = endTime - currentTimeMillis
        if (time >= 0) {
            val duration = time.formatDuration()
            binding.tvTimer.text = duration
            val layoutParams = binding.tvTimer.layoutParams as ViewGroup.MarginLayoutParams
            // Durations with a day part ("3d 03:00:00") take a 7dp start margin, others 17dp.
            val startMargin = if (duration.contains("d")) ResourceHelper.dpToPx(7) else ResourceHelper.dpToPx(17)
            if (layoutParams.leftMargin != startMargin) {
                layoutParams.leftMargin = startMargin
            }
            binding.tvTimer.layoutParams = layoutParams
        } else {
            // The timer text keeps its last drawn value after expiry.
            CounterRegistry.removeCounter(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        CounterRegistry.removeCounter(this)
    }
}
