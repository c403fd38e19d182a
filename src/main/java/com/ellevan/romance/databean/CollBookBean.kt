/*
 * Holds the open book and turns chapter ids into list positions. Both starting paths, by chapter
 * id or from an archive, go through getChapterIndexById, so an unknown id opens the list's first
 * chapter.
 */
package com.ellevan.romance.databean

/**
 * The book a page loader opens: its detail, its chapters and where reading starts. chapterIndex
 * is a position in the chapter list; initFrame is the frame id of the page to open first, or null
 * for the chapter's first page.
 */
class CollBookBean(val novelDetail: NovelDetail, private var chapters: List<Chapter>) {
    var chapterIndex: Int = 0
    var initFrame: Int? = null

    fun getBookChapters(): List<Chapter> = chapters

    /**
     * Replaces the list but leaves chapterIndex as it was, so a position set earlier may point at
     * a different chapter afterwards.
     */
    fun setBookChapters(list: List<Chapter>) {
        chapters = list
    }

    /**
     * Opening by id clears any saved frame, so the chapter starts at its first page.
     */
    fun initWithChapterId(chapterId: Int) {
        chapterIndex = getChapterIndexById(chapterId)
        initFrame = null
    }

    /**
     * Without an archive reading starts at chapter 1. The saved frame is kept only when the
     * archive stays on its own chapter, not when it moves on to the next one.
     */
    fun initWithArchive(archive: NovelArchive?) {
        val chapterId = archive?.theAdapterIndexWithPlus() ?: 1
        chapterIndex = getChapterIndexById(chapterId)
        initFrame = if (chapterId == archive?.chapter_index) archive?.frame_id else null
    }

    fun getChapterByIndex(index: Int): Chapter? = chapters.getOrNull(index)

    /**
     * The position of the chapter whose index is chapterId, or 0 when no chapter has it.
     */
    fun getChapterIndexById(chapterId: Int): Int =
        chapters.indexOfFirst { it.index == chapterId }.coerceAtLeast(0)
}
