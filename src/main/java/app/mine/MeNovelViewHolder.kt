/*
 * Binds one MeNovelDetail row: it picks an image, sets the title, and on click opens the book
 * through RouteUtils, logging a click event once the opened book's detail comes back.
 */
package app.mine

import app.adapter.BindingViewHolder
import app.analytics.trackEvent
import app.binding.RoundImageTextBaseBinding
import app.storage2.ViewClickUtils
import app.util.loadUrlWithOptions
import com.ellevan.romance.R
import com.ellevan.romance.databean.MeNovelDetail
import com.ellevan.romance.utils.RouteUtils

class MeNovelViewHolder(override val binding: RoundImageTextBaseBinding) : BindingViewHolder(
   binding) {
   fun bind(item: MeNovelDetail, viewType: Int) {
      // bg_img is used when it has text; a null or empty bg_img falls back to cover.
      val baseImageUrl = if (item.bg_img.isNullOrEmpty()){ item.cover}else{item.bg_img}
      binding.avatarView.loadUrlWithOptions(
         baseImageUrl,
         placeholder = R.mipmap.avatar_default
      )
      binding.textView.text = item.title
      ViewClickUtils.onClick(itemView) {
         RouteUtils.openBook(
            itemView.context,
            item.book_id,
         ) { novelDetail ->
            if (novelDetail != null) {
               // Only a non-null detail is logged; viewType 1 reports tab reading and any other
               // value reports likes, and progress reads e.g. 3/20 for 3 chapters read of 20
               // published.
               trackEvent(
                  "minepagebook_click", listOf(
                     "bookid" to item.book_id,
                     "tabname" to if(viewType == 1) "reading" else "likes",
                     "progress" to "${novelDetail.read_chapter_num}/${
                        novelDetail.published_chapter_num
                     }"
                  )
               )
            }
         }
      }
   }
}
