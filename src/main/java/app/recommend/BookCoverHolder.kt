/*
 * Holds one cover page that LoopingCoverAdapter creates and binds.
 */
package app.recommend

import app.adapter.BindingViewHolder
import app.binding.ShapeImageBaseBinding

class BookCoverHolder(override val binding: ShapeImageBaseBinding) : BindingViewHolder(binding)
