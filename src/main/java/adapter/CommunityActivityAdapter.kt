/*
 * List adapter that shows each Advert as a single image, loaded from its icon with a wide default
 * cover as fallback, and routes a tap through DeepLinkRouter.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.storage2.onClick
import app.util.DeepLinkRouter
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.Advert

/**
 * Advert cards of the community activities page; a tap opens the card's goto link.
 */
class CommunityActivityAdapter : BaseListAdapter<CommunityActivityAdapter.AdvertHolder, Advert>() {

    class AdvertHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): AdvertHolder {
        /**
         * The layout's root must itself be an ImageView, or this cast throws.
         */
        return AdvertHolder(layoutInflater.inflate(R.layout.item_community_activity, parent, false) as ImageView)
    }

    override fun bindItem(holder: AdvertHolder, position: Int, item: Advert) {
        holder.image.loadUrlWithOptions(item.icon, fallback = R.mipmap.default_cover_wide)
        // The listener is set again on every bind, so a recycled row opens the link of the item it
        // now shows.
        holder.image.onClick {
            DeepLinkRouter.execute(it.context, item.goto)
        }
    }
}
