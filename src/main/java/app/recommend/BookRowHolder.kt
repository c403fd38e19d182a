/*
 * Binds a titled row: each bind puts the item's title in the text view and passes its category id
 * and book list to a PrireLinAdapter2, which init attaches once to the nested recycler.
 */
package app.recommend

import app.adapter.ItemViewHolder
import app.binding.RecyclerTextBaseBinding
import com.ellevan.romance.databean.PrireLinListBean

class BookRowHolder(override val binding: RecyclerTextBaseBinding) :
    ItemViewHolder<PrireLinListBean>(binding) {

    private val bookAdapter by lazy {
        PrireLinAdapter2()
    }

    init {
        binding.recyclerView.adapter = bookAdapter
    }

    override fun bind(position: Int, item: PrireLinListBean) {
        binding.textView.text = item.title
        bookAdapter.columnId = item.category_id
        bookAdapter.setItems(item.items)
    }
}
