/*
 * Holds a ShapeImageLinearBaseBinding layout and adds nothing to BindingViewHolder.
 */
package app.recommend

import app.adapter.BindingViewHolder
import app.binding.ShapeImageLinearBaseBinding

class PlainBindingHolder(override val binding: ShapeImageLinearBaseBinding) :
    BindingViewHolder(binding)
