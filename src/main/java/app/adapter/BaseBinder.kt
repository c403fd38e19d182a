/*
 * Leaves the layout, the item lookup and the filling to subclasses; getItemCount also stays
 * abstract, so every subclass provides the count.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose rows are inflated from one layout and filled by [convert] with the item at
 * their position. A tap on a row goes to the item click listener with the row's binding (null for
 * a layout without data binding), its view and its position.
 */
abstract class BaseBinder : RecyclerView.Adapter<BaseViewHolder>() {

    private var itemClickListener: ((ViewDataBinding?, View, Int) -> Unit)? = null

    abstract fun getLayoutId(): Int

    abstract fun getItem(position: Int): Any?

    abstract fun convert(holder: BaseViewHolder?, data: Any?)

    fun setOnItemClickListener(listener: ((ViewDataBinding?, View, Int) -> Unit)?) {
        itemClickListener = listener
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        val holder = BaseViewHolder(view)
        // The listener is attached once per created row, and the position is read at click time,
        // so a recycled or moved row reports where it is now.
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            // A row with no adapter position, such as one being removed, drops the click.
            if (position != RecyclerView.NO_POSITION) {
                // The listener is read at click time, so one set after rows exist still applies to
                // them.
                itemClickListener?.invoke(DataBindingUtil.getBinding(view), view, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, getItem(position))
    }
}
