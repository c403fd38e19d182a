/*
 * A vertical compound view that inflates a chapter-list layout into itself and fills its header
 * from a NovelDetail. bindDetail sets the cover, title and chapter count when the detail is
 * non-null. It also creates a single ChapterListBinder on the inner RecyclerView and returns it,
 * so the caller can supply the chapters.
 */
package com.ellevan.romance.ui.reading.text

import app.reading.adapter.ChapterListBinder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBaseBinding
import com.ellevan.romance.R
import com.ellevan.romance.databean.NovelDetail
import app.util.loadImg

class TxtBookChapterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val mBinding: RecyclerBaseBinding
    var txtChapterAdapter: ChapterListBinder? = null

    init {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.widget_txt_book_chapter,
            this,
            true
        )
        this.orientation = VERTICAL
    }

    fun bindDetail(novelDetail: NovelDetail?): ChapterListBinder? {
        if (novelDetail != null) {
            mBinding.avatarImage.loadImg(novelDetail.cover)
            mBinding.textOne.text = novelDetail.title
            // For example, a published_chapter_num of 12 shows "12 Chapters".
            mBinding.textTwo.text = novelDetail.published_chapter_num.toString() + " Chapters"
        }
        // The adapter is created only on the first call. Later calls return the same adapter and
        // leave the RecyclerView setup untouched, even when novelDetail is null.
        if (txtChapterAdapter == null) {
            txtChapterAdapter = ChapterListBinder()
            mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
            mBinding.recyclerView.adapter = txtChapterAdapter
        }
        return txtChapterAdapter
    }
}
