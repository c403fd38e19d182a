/*
 * Row holder for a list adapter, bound to BookCardBinding.
 */
package app.ui3

import app.adapter.BindingViewHolder
import app.binding.BookCardBinding

class BoardBannerViewHolder(override val binding: BookCardBinding):BindingViewHolder(binding) {
}
