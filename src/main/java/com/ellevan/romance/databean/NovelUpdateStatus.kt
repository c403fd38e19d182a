/*
 * Reports an outcome code for one chapter, with a resource path that defaults to null.
 */
package com.ellevan.romance.databean

/**
 * 下载更新状态
 */
data class NovelUpdateStatus(
    val status: Int,
    val chapterIndex: Int,
    val resourcePath: String? = null
){
    /**
     * The codes run from -2 to 2 and are matched against status.
     */
    companion object{
        // 成功
        const val STATUS_SUCCESS = 0
        // 书籍不存在
        const val STATUS_BOOK_NOT_EXIST = 1
        // 下载异常
        const val STATUS_ERROR = 2
        // 下载过慢
        const val STATUS_DOWNLOAD_SLOW = -2
        // 下载失败
        const val STATUS_DOWNLOAD_ERROR = -1
    }
}
