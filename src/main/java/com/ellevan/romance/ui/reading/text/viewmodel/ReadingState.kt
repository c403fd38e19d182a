package com.ellevan.romance.ui.reading.text.viewmodel

import android.os.SystemClock
import com.ellevan.romance.databean.NovelArchive

sealed class ReadingState {

    data class LoadArchiveSuccessState(val archive: NovelArchive?) : ReadingState() {
        override fun toString(): String = "OnLoadArchiveSuccessState(data=$archive)"
    }

    /**
     * The thread-clock default makes repeated successes unequal, so a state flow still emits each
     * one instead of dropping it as a duplicate.
     */
    data class LoadChapterSuccessState(
        @JvmField val timeStamp: Long = SystemClock.currentThreadTimeMillis()
    ) : ReadingState() {
        override fun toString(): String = "OnLoadChapterSuccessState(timeStamp=$timeStamp)"
    }

    data class LoadChapterFailState(
        @JvmField val timeStamp: Long = SystemClock.currentThreadTimeMillis()
    ) : ReadingState() {
        override fun toString(): String = "OnLoadChapterFailState(timeStamp=$timeStamp)"
    }

    /**
     * The private constructor leaves EMPTY as the only instance, so identity checks against it
     * work.
     */
    class EmptyState private constructor() : ReadingState() {
        companion object {
            @JvmField val EMPTY = EmptyState()
        }
    }
}
