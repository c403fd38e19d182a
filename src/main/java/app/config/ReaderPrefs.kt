/*
 * Gathers reader and app settings as delegated properties backed by key-value stores, plus helpers
 * for per-day counters and per-chapter version data. Each property reads and writes through its
 * pref delegate. Some delegates give a key and default, and others name a specific store. Both
 * daily counter helpers go through buildDailyKey, so they reach one entry for the same key and
 * day.
 */
package app.config

import app.account.UserSession
import app.prefs.BooleanPref
import app.prefs.IntPref
import app.prefs.LongPref
import app.prefs.StringPref
import app.storage2.KvStore

object ReaderPrefs {
    
    /**
     * Only loginType is bound to the user session's store.
     */
    var loginType by IntPref(kv = UserSession.getMmkv())
    var systemMsgUnreadCount by IntPref()
    var taskUnDone by BooleanPref("KEY_TASK_UNDONE")
    var cocosGameResJson by StringPref("COCOS_GAME_RESOURCE", "")
    var cocosEngineVersion by StringPref("COCOS_ENGINE_VERSION", kv = KvStore.defaultKv)
    var installReferrer by StringPref("KEY_INSTALL_REFERRER", null)
    var slowApiTime by LongPref("KEY_SLOW_API_TIME", 2000)
    var slowImageTime by LongPref("KEY_SLOW_IMAGE_TIME", 10000)
    var slowDownloadTime by LongPref("KEY_SLOW_DOWNLOAD_TIME", 100000)
    var needClearWebCache by BooleanPref("NEED_CLEAR_WEB_CACHE")
    
    var keyBoardHeight by IntPref("KEY_BOARD_HEIGHT", kv = KvStore.defaultKv)
    
    var notificationCommand by StringPref("NOTIFICATION_COMMAND", "")
    
    // 按天区分的计数 key：key_用户ID_天数
    fun buildDailyKey(key: String): String {
        // Whole days since the epoch in UTC, so the key changes at UTC midnight; for example,
        // 172,800,000 ms gives day 2, and a uid of 42 turns key "read" into "read_42_2".
        val today = System.currentTimeMillis() / (1000 * 60 * 60 * 24)
        return "${key}_${UserSession.uid}_$today"
    }

    fun incrementDailyCounter(key: String) {
        val dailyKey = buildDailyKey(key)
        val count = KvStore.instance.getLong(dailyKey)
        KvStore.instance.put(dailyKey, count + 1)
    }

    fun getDailyCounter(key: String): Long {
        val dailyKey = buildDailyKey(key)
        return KvStore.instance.getLong(dailyKey)
    }
    
    fun getBookVersion(bookId: Int, chapterId: Int): String? {
        return KvStore.instance.getString("BOOK_VERSION_${bookId}_$chapterId", null, KvStore.defaultKv)
    }
    
    fun setBookVersion(bookId: Int, chapterId: Int, version: String) {
        KvStore.instance.put("BOOK_VERSION_${bookId}_$chapterId", version)
    }
    
    fun getBookChapters(bookId: Int): String {
        return KvStore.instance.getString("BOOK_CHAPTERS_${bookId}", "", KvStore.defaultKv)!!
    }
}
