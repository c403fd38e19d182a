/*
 * Adapts two DiffItem lists to DiffUtil.Callback. Each check asks the old item at its position to
 * compare itself with the new item at the given position. Both lists are read by index and are not
 * copied.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil

class DiffItemCallback<T : DiffItem>(
    private val oldList: List<T>,
    private val newList: List<T>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)
        = oldList[oldItemPosition].areItemsTheSame(newList[newItemPosition])
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int)
        = oldList[oldItemPosition].areContentsTheSame(newList[newItemPosition])
}
