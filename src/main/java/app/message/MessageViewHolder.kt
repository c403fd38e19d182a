/*
 * Holds the row binding whose root layout MessageAdapter refills on every bind.
 */
package app.message

import app.adapter.BindingViewHolder
import app.binding.RootRelativeBinding

class MessageViewHolder(override val binding: RootRelativeBinding) : BindingViewHolder(binding)
