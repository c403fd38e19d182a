/*
 * Row holder for a list adapter, bound to AvatarBaseBinding.
 */
package app.ui3

import app.adapter.BindingViewHolder
import app.binding.AvatarBaseBinding

class BoardItemViewHolder(override val binding: AvatarBaseBinding) : BindingViewHolder(binding) {
}
