package com.ellevan.romance.ui.reading.text.viewmodel

import com.ellevan.romance.databean.NovelArchive
import java.util.concurrent.atomic.AtomicLong

sealed class ReadingState {

    companion object {
        private val stamps = AtomicLong()

        /** A new value on every call, unlike a clock that can repeat within its resolution. */
        fun nextStamp(): Long = stamps.incrementAndGet()
    }

    data class LoadArchiveSuccessState(val archive: NovelArchive?) : ReadingState() {
        override fun toString(): String = "OnLoadArchiveSuccessState(data=$archive)"
    }

    /**
     * The stamp default makes repeated successes unequal, so a state flow still emits each one
     * instead of dropping it as a duplicate.
     */
    data class LoadChapterSuccessState(
        @JvmField val timeStamp: Long = nextStamp()
    ) : ReadingState() {
        override fun toString(): String = "OnLoadChapterSuccessState(timeStamp=$timeStamp)"
    }

    data class LoadChapterFailState(
        @JvmField val timeStamp: Long = nextStamp()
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
