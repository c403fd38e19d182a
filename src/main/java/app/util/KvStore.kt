/*
 * Static wrapper over the shared key-value store's default instance; get passes "" as the default
 * value for a missing key.
 */
package app.util

import com.tencent.mmkv.MMKV
import app.storage2.KvStore as MmkvStorage

object KvStore {
    var lastKey: String? = null

    @JvmStatic
    fun put(key: String, value: String) {
        MmkvStorage.getInstance().putValue(key, value, MMKV.defaultMMKV())
    }

    @JvmStatic
    operator fun get(key: String): String? {
        return MmkvStorage.getInstance()
            .getString(key, "", MMKV.defaultMMKV())
    }
}
