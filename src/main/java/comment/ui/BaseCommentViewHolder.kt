/*
 * Abstract RecyclerView view holder extended by CommentViewHolder; it adds no members.
 */
package comment.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseCommentViewHolder(view: View) : RecyclerView.ViewHolder(view)
