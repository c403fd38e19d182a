/*
 * Lays out chapters stored as JSON files into pages and decides page turning. loadChapterPages
 * reads a chapter file and splits each frame's text into width-limited lines. It fills pages until
 * their remaining height runs out. openBook, jumpToChapter, hasPrevPage and hasNextPage check the
 * status or seekInChapter and fall back to notifyPageChanged. That method reports locked chapters
 * to the listener, together with whether their file is on disk.
 */
package app.reader.page

import app.storage.ChapterFiles
import app.ui.fromJson2
import com.blankj.utilcode.util.FileIOUtils
import com.ellevan.romance.databean.CollBookBean
import com.ellevan.romance.databean.Frame
import com.ellevan.romance.databean.TxtChapterBean
import com.ellevan.romance.widget.page.PageView
import java.text.MessageFormat

class TxtPageLoader(pageView: PageView) : PageLoader(pageView) {
    /**
     * Returns null for a bad index, a missing file, or a chapter without frames; otherwise returns
     * at least one page.
     */
    override fun loadChapterPages(chapter: Int): List<TxtPage>? {
        val chapters = chapters
        if (chapters == null ||chapter < 0 || chapter >= chapters.size) {
            return null
        }
        val txtChapter = chapters[chapter]
        if (!ChapterFiles.getChapterFile(txtChapter.bookId, txtChapter.chapterId).exists()) {
            return null
        }
        // 解析章节内容
        val content = FileIOUtils.readFile2String(ChapterFiles.getChapterFile(txtChapter.bookId, txtChapter.chapterId))
        val txtChapterBean = content.fromJson2(TxtChapterBean::class.java)
        if(txtChapterBean == null || txtChapterBean.frames == null || txtChapterBean.frames!!.isEmpty()) {
            return null
        }

        val pages: MutableList<TxtPage> = mutableListOf()
        var nextPage: TxtPage
        val lines: MutableList<String> = mutableListOf()
        var lineFrame: Int? = null
        // rHeight is the height still free on the page being filled.
        var rHeight: Int = mVisibleHeight
        // 使用流式布局排版
        val text = StringBuilder()
        // Each paragraph gets eight leading spaces as indent and a trailing newline.
        for (i in 0 until  8) {
            text.append(' ');
        }
        val sessionIndent  = text.toString()
        val frames: List<Frame> = txtChapterBean.frames!!

        for (frame_index in 0 until frames.size) {
            val frame = frames[frame_index]
            var paragraph = MessageFormat.format("{0}{1}{2}",
                sessionIndent, frame.content, "\n")
            while (paragraph.isNotEmpty()) {
                // Each pass first reserves one text-size height; below zero, the pending lines
                // become a page and the same text is retried on a fresh page. With visible height
                // 100, text size 30 and line space 15: 70 then 55, 25 then 10, then -20, so the
                // page holds two lines.
                rHeight = (rHeight - mPaint.getTextSize()).toInt()
                // 重新计算行高
                if (rHeight < 0) {
                    // 创建Page
                    nextPage = TxtPage()
                    nextPage.index = pages.size
                    nextPage.title = txtChapter.title
                    nextPage.lines = ArrayList(lines)
                    // A page carries the id of the frame of its last line.
                    nextPage.frameId = lineFrame
                    pages.add(nextPage)
                    // 重置Lines
                    lines.clear()
                    rHeight = mVisibleHeight
                    // 重置开始位置
                    continue
                }

                var wordCount: Int
                var subStr: String

                val paragraphLen = paragraph.length
                // breakText gives how many leading characters fit in the visible width.
                var foreInfo = mPaint.breakText(paragraph, true, mVisibleWidth.toFloat(), null)
                subStr = paragraph.substring(0, foreInfo)
                // 单独的换行符不作为一行
                if (subStr == "\n") {
                    paragraph = paragraph.substring(subStr.length)
                } else {
                    //英文单词不裁切
                    val lastChar: Char = subStr.get(subStr.length-1)
                    // If the cut falls before a space or right after a Latin letter, the line is
                    // trimmed to just after its last space. For example, "hello wo" from "hello
                    // world" becomes "hello ".
                    if (foreInfo < paragraphLen && (paragraph[foreInfo] == ' '
                                || ((lastChar in 'a'..'z' || lastChar in 'A'..'Z') && lastChar != ' '))) {
                        wordCount = subStr.lastIndexOf(' ')
                        // 行内没有空格时按宽度断行
                        if (wordCount >= 0) {
                            subStr = subStr.substring(0, wordCount + 1)
                        }
                    }

                    // 创建Line
                    //将分割出来的子串f添加至列表
                    lines.add(subStr)
                    // Tracks the newest line's frame, so a page closed for height gets that
                    // frame's id.
                    lineFrame = frame.id
                    // 减去Line的空间
                    rHeight -= mLineSpace
                    paragraph = paragraph.substring(subStr.length)
                }
            }
            // Skips paragraph spacing when the page being filled has no lines yet.
            if (lines.size == 0) {
                continue
            }
            // 每个段落加上段落间距
            rHeight = rHeight - mParagraphSpace + mLineSpace
        }
        // 提交最后一页
        if (lines.size != 0) {
            // 创建Page
            nextPage = TxtPage()
            nextPage.index = pages.size
            nextPage.title = (txtChapter.title)
            nextPage.lines = ArrayList(lines)
            // The final page takes the last frame's id rather than lineFrame.
            nextPage.frameId = frames.get(frames.size-1).id
            pages.add(nextPage)
            // 重置Lines
            lines.clear()
        }
        // An empty layout still yields one blank page and sets status 4.
        if (pages.size == 0) {
            // 创建Page
            nextPage = TxtPage()
            nextPage.lines = ArrayList(1)
            pages.add(nextPage)
            status = 4
        }
        // onLoadFinish fires on every non-null return, including the blank-page case.
        if (mPageChangeListener != null) {
            mPageChangeListener!!.onLoadFinish()
        }
        return pages
    }


    /**
     * Allows turning back only if the base check passes and status is 2; in status 1 the chapter
     * is reported instead, and false is returned.
     */
    override fun hasPrevPage(): Boolean {
        if (!super.hasPrevPage()) {
            return false
        }
        if (status == 2) {
            return true
        } else if (status == 1) {
            notifyPageChanged()
        }
        return false
    }

    override fun openBook(collBook: CollBookBean) {
        super.openBook(collBook)
        // Marks the book not open before refreshing chapters; notifyPageChanged runs only when
        // seekInChapter does not handle the saved chapter index.
        isOpen = false
        refreshChapterList()
        if (seekInChapter(chapterIndex,false)) {
            return
        }

        notifyPageChanged()
    }

    /**
     * Mirrors hasPrevPage for the forward direction.
     */
    override fun hasNextPage(): Boolean {
        if (!super.hasNextPage()) {
            return false
        }
        if (status == 2) {
            return true
        } else if (status == 1) {
            notifyPageChanged()
        }
        return false
    }

    /**
     * Tries seekInChapter first; only when it returns false do the base jump and the notification
     * run.
     */
    override fun jumpToChapter(pos: Int) {
        if (seekInChapter(pos,false)) {
            return
        }
        super.jumpToChapter(pos)
        notifyPageChanged()
    }


    /**
     * Reports the current chapter when it is locked. Does nothing without a listener, without
     * chapters, or with an out-of-range chapter index.
     */
    fun notifyPageChanged() {
        if (mPageChangeListener == null) return
        val chapters = chapters
        if (chapters == null ||  chapters.isEmpty()) return

        if (chapterIndex >= 0 && chapterIndex < chapters.size) {
            val txtChapter = chapters[chapterIndex]
            // The second argument tells the listener whether this chapter's file already exists on
            // disk.
            if (txtChapter.chapter?.if_locked == true) mPageChangeListener!!.onChapterChanged(txtChapter.chapter!!,
                ChapterFiles.getChapterFile(txtChapter.bookId, txtChapter.chapterId).exists())
        }
    }
}
