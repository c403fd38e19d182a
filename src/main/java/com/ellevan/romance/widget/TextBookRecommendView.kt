/*
 * A vertical block with a category label over a horizontal list of novels. The two init blocks run
 * in order: first the layout is inflated into this view, then the orientation is set. bindData
 * picks the icon, installs a horizontal layout manager and the spacing decoration, and attaches
 * the adapter. It sets the category text before the items, because the adapter reads that text
 * when it binds each card.
 */
package com.ellevan.romance.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyListBinding
import app.ui.getDrawableCompat
import app.util.ResourceHelper
import com.ellevan.baselibrary.widget.VTextView
import com.ellevan.romance.R
import com.ellevan.romance.databean.TextBookListBean

class TextBookRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val categoryView: VTextView
    val listView: RecyclerViewAtViewPager2

    init {
        val binding: EmptyListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.widget_text_book_recommend_view,
            this,
            true
        )
        categoryView = binding.emptyText
        listView = binding.listView
    }

    /**
     * Created on first use inside bindData. Later calls reuse the same adapter and only replace
     * its items.
     */
    private val adapter by lazy {
        TextBookAdapter(this)
    }

    init {
        orientation = VERTICAL
    }

    fun bindData(data: TextBookListBean, firstIcon: Boolean) {
        val category_icon = data.category_icon
        // firstIcon picks the book icon, otherwise the fire icon; if the drawable comes back null,
        // the label keeps its old compound drawable.
        val icon = if (firstIcon) getDrawableCompat(R.drawable.ic_text_book_icon, context)
        else getDrawableCompat(R.drawable.ic_fire_white, context)
        if (icon != null)
            categoryView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        // A new layout manager is installed on every call.
        listView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The decoration is added on the first bindData only, so a rebound view keeps its gaps.
        if (listView.itemDecorationCount == 0) listView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // With 5 items, position 0 gets 14dp on the left, positions 1 to 3 get 17dp on the
                // left, and position 4 gets 17dp on the left and 14dp on the right. A single item
                // gets 14dp on both sides. Size is read at layout time, so it follows the current
                // items.
                val position = parent.getChildAdapterPosition(view)
                val firstItem: Boolean = position == 0
                val lastItem: Boolean = position == adapter.getSize() - 1
                outRect.left = if (firstItem) ResourceHelper.dpToPx(14) else ResourceHelper.dpToPx(17)
                outRect.right = if (lastItem) ResourceHelper.dpToPx(14) else 0
            }
        })
        listView.adapter = adapter
        categoryView.text = data.book_category
        adapter.setItems(data.book_list)
    }
}
