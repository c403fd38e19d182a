package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 *
 * 配合 ViewBinding 的 ViewHolder.
 *
 */
abstract class BindingViewHolder(open val binding: ViewBinding)
    : RecyclerView.ViewHolder(binding.root)
