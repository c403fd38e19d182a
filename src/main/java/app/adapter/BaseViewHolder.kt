/*
 * getView searches the row on every call, with no caching, and gives null for an unknown id.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of a [BaseBinder]; rows find their views by id.
 */
class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun getView(id: Int): View? = itemView.findViewById(id)
}
