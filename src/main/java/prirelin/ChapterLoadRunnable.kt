package prirelin

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.setVisible
import com.ellevan.romance.ui.reading.visual.PrireLinReadingActivity

// 定义一个可运行类，用于加载下一章节
class ChapterLoadRunnable(
    private val chapterIndex: Int,
    private val activity: PrireLinReadingActivity,
    private val showHintTitle: Boolean // 是否展示提示加载标题
) : Runnable {
    override fun run() {
        // 如果当前章节索引大于等于已发布章节数，则结束当前活动
        if (chapterIndex >= activity.archive?.published_chapter_num ?: Int.MAX_VALUE) {
            activity.finish()
            return
        }

        // 如果需要显示提示标题
        if (showHintTitle) {
            // 发布进度更新0
            activity.viewModel.progressLiveData.postValue(0)
        }

        // 获取加载界面
        val constraintLayout: ConstraintLayout = activity.mBinding.clLoadingHolder
        // 设置加载界面可见性
        constraintLayout.setVisible(showHintTitle)

        // 如果需要显示提示标题，则显示章节标题
        if (showHintTitle) {
            // The chapter index is the current chapter's one-based number; the next chapter is
            // index plus one, both for the title and the load.
            activity.showChapterTitle(chapterIndex + 1)
        }

        // 加载书籍章节
        activity.viewModel.loadChapter(
            activity.mNovel.book_id, chapterIndex + 1, false
        )
    }
}
