/*
 * Binds a titled row whose books go to a CountdownBookAdapter that init attaches; each bind passes
 * the item's title, category id and list.
 */
package app.recommend

import app.adapter.ItemViewHolder
import app.binding.TitleListBinding
import com.ellevan.romance.databean.PrireLinListBean

class GridRowHolder(override val binding: TitleListBinding) : ItemViewHolder<PrireLinListBean>(binding) {

    private val adapter by lazy {
        CountdownBookAdapter()
    }

    init {
        binding.recycler.adapter = adapter
    }

    override fun bind(position: Int, item: PrireLinListBean) {
        binding.text.text = item.title
        adapter.columnId = item.category_id
        adapter.setItems(item.items)
    }
}
