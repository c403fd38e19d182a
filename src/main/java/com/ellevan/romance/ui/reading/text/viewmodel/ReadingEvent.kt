/*
 * Defines the four requests the reading screen sends to TxtBookReadingViewModel's event channel,
 * which ReadingEventCollector matches one by one to start background work. Each subclass overrides
 * toString with its own "On..." label.
 */
package com.ellevan.romance.ui.reading.text.viewmodel

import android.os.SystemClock
import com.ellevan.romance.databean.BookArchiveBody

sealed class ReadingEvent {
    init {
        // Reads the thread clock; the value is not kept.
        SystemClock.currentThreadTimeMillis()
    }

    data class LoadArchiveEvent(val bookId: Int): ReadingEvent() {
        override fun toString(): String = "OnLoadArchive(bookId=$bookId)"
    }

    data class SaveArchiveEvent(val archive: BookArchiveBody): ReadingEvent() {
        override fun toString(): String = "OnSaveArchive(data=$archive)"
    }

    data class LoadChapterEvent(val bookId: Int, val chapterId: Int): ReadingEvent() {
        override fun toString(): String = "OnLoadChapter(bookId=$bookId, chapterId=$chapterId)"
    }

    /**
     * Has no fields, so every instance equals every other and all share hash code 0, which keeps
     * equals and hashCode consistent.
     */
    class GetAllChapterEvent : ReadingEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is GetAllChapterEvent
        }

        override fun hashCode(): Int = 0

        override fun toString(): String = "OnGetAllChapter(bookId=0)"
    }
}
