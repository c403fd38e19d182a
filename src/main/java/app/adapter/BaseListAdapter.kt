/*
 * Keeps a list of items for RecyclerView and leaves creating and binding holders to subclasses
 * through createItemViewHolder and bindItem. The context and inflater come from the first parent
 * view passed to onCreateViewHolder.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * 通用列表的 [Adapter]
 *
 */
abstract class BaseListAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    /**
     * Set only on the first onCreateViewHolder call, so reading it earlier throws because it is
     * lateinit.
     */
    lateinit var context: Context

    protected lateinit var layoutInflater: LayoutInflater

    private var initialized: Boolean = false

    val items = ArrayList<T>()

    /**
     * A null list clears every item and still refreshes the whole list.
     */
    fun setItems(list: List<T>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!initialized) {
            context = parent.context
            layoutInflater = LayoutInflater.from(context)
            initialized = true
        }
        return createItemViewHolder(parent, viewType)
    }

    fun getSize() = items.size

    /**
     * Inserts the list before the current items, e.g. an older page of messages.
     */
    fun add(list: List<T>) {
        items.addAll(0, list)
        // Only the new rows at the start are announced: with 3 old items and 2 added, positions 0
        // and 1 are inserted and the old rows move to 2 to 4.
        notifyItemRangeInserted(0, list.size)
    }

    fun indexOfFirst(predicate: (T) -> Boolean): Int = items.indexOfFirst(predicate)

    /**
     * onCreateViewHolder 的补充方法
     */
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun bindItem(holder: VH, position: Int, item: T)

    /**
     * 数据
     */
    open fun getItem(position: Int) = items[position]

    override fun getItemCount() = getSize()

    override fun getItemViewType(position: Int) = 0

    final override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, getItem(position))
    }

}
