/*
 * Adds one footer row after another adapter's rows without that adapter knowing about it.
 * setLoadMoreAdapter wraps the given adapter in LoadMoreAdapter and installs the wrapper, whose
 * observer forwards each change of the wrapped adapter at the same positions. The footer is shown
 * only while hasFooter is true and footerView is set. Both are plain fields, so changing them
 * sends no change event, and the list learns of the change only through a notify call on
 * loadMoreAdapter.
 */
package com.ellevan.romance.utils.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose adapter is wrapped so a loading footer can follow the items.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Reading it before setLoadMoreAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var loadMoreAdapter: LoadMoreAdapter
        private set

    fun setLoadMoreAdapter(adapter: RecyclerView.Adapter<*>) {
        loadMoreAdapter = LoadMoreAdapter(adapter)
        this.adapter = loadMoreAdapter
    }

    /**
     * Shows the wrapped adapter's items, then the footer while hasFooter is set. Changes the wrapped
     * adapter reports are passed on with the same positions, since the footer comes last.
     */
    class LoadMoreAdapter(adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The wrapped adapter only ever receives holders it created itself, because footer holders
         * are filtered out before binding.
         */
        @Suppress("UNCHECKED_CAST")
        private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

        var footerView: View? = null
        var hasFooter = false

        init {
            inner.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = notifyItemRangeChanged(positionStart, itemCount, payload)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    // Moves are forwarded item by item: a move from 2 to 5 with a count of 2
                    // becomes 2→5 and 3→6.
                    for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
                }
            })
        }

        /**
         * Example: 10 wrapped rows plus a footer give a count of 11, and position 10 is the
         * footer.
         */
        private fun isFooter(position: Int) = hasFooter && footerView != null && position == inner.itemCount

        override fun getItemCount(): Int = inner.itemCount + if (hasFooter && footerView != null) 1 else 0

        override fun getItemViewType(position: Int): Int =
            if (isFooter(position)) TYPE_FOOTER else inner.getItemViewType(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_FOOTER) {
                val footer = footerView!!
                (footer.parent as? ViewGroup)?.removeView(footer)
                return FooterHolder(footer)
            }
            return inner.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The footer is never bound, so its content is whatever the caller put into
            // footerView.
            if (holder !is FooterHolder) inner.onBindViewHolder(holder, position)
        }

        class FooterHolder(view: View) : RecyclerView.ViewHolder(view)

        companion object {
            /**
             * The wrapped adapter must not use this view type itself, or its rows would be built
             * as footers.
             */
            const val TYPE_FOOTER = Int.MIN_VALUE
        }
    }
}
