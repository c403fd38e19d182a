/*
 * View holder backed by a binding, whose subclasses fill their views from one item.
 */
package app.adapter

import androidx.viewbinding.ViewBinding

abstract class ItemViewHolder<T>(binding: ViewBinding) : BindingViewHolder(binding) {

    /**
     * 绑定数据
     */
    abstract fun bind(position: Int, item: T)
}
