/*
 * Holds a ShapeImageBinding layout whose images CoverDrawableCallback fills.
 */
package app.recommend

import app.adapter.BindingViewHolder
import app.binding.ShapeImageBinding

class BlurBackgroundHolder(override val binding: ShapeImageBinding) : BindingViewHolder(binding)
