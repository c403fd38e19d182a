/*
 * Plain ViewHolder that keeps an ImagePairTextBinding and uses its root as the item view.
 */
package app.recommend

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairTextBinding

class RootBindingHolder(val binding: ImagePairTextBinding) : RecyclerView.ViewHolder(binding.root)
