/*
 * Wraps MMKV key-value storage: parameters that take a kv default to the shared default MMKV,
 * while getKv(logicId) opens and caches a separate instance for each id. Primitive, String and
 * ByteArray values are stored natively, and anything else is stored as Gson JSON and read back
 * through getObject.
 */
package app.storage2

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

class KvStore {
    private val kvCache = HashMap<String, MMKV>()

    companion object {
        val defaultKv: MMKV by lazy {
            MMKV.defaultMMKV()
        }

        @get:JvmName("instance")
        val instance: KvStore by lazy { KvStore() }
        fun getInstance(): KvStore {
            return instance
        }

        fun getKv(): MMKV {
            return defaultKv
        }

        fun getBoolean(store: KvStore, key: String): Boolean {
            return getKv().decodeBool(key, false)
        }

        fun getLong(store: KvStore, key: String): Long {
            return store.getLong(key, 0L, getKv())
        }

        fun removeKey(store: KvStore, key: String) {
            store.removeKey(key, getKv())
        }
    }

    fun getKv(logicId: String): MMKV {
        // Each id opens its MMKV instance once; later calls return the cached one.
        kvCache[logicId] = kvCache[logicId] ?: MMKV.mmkvWithID(logicId)
        return kvCache[logicId]!!
    }

    fun putValue(key: String, value: Any, kv: MMKV) {
        // Values are matched by runtime type, so a value must be read with the getter of the same
        // type; for example, an Int is read with getInt, and a data object becomes a JSON string.
        when (value) {
            is String -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Double -> kv.encode(key, value)
            is ByteArray -> kv.encode(key, value)
            else -> kv.encode(key, Gson().toJson(value))
        }
    }

    /**
     * Inside this class the no-argument getKv() resolves to the companion's, so this default is
     * the default MMKV.
     */
    fun removeKey(key: String, kv: MMKV = getKv()) {
        kv.removeValueForKey(key)
    }

    fun getString(key: String, default: String?, kv: MMKV = getKv()): String? {
        return kv.decodeString(key, default)
    }

    fun <T> getObject(key: String, clazz: Class<T>, kv: MMKV): T? {
        // An absent key decodes to the empty string, which returns null without calling Gson.
        val str = kv.decodeString(key, "")
        return if (TextUtils.isEmpty(str)) null else Gson().fromJson(str, clazz)
    }

    fun getLong(key: String, default: Long = 0L, kv: MMKV = getKv()): Long {
        return kv.decodeLong(key, default)
    }

    fun put(key: String, value: Any) {
        val kv = getKv()
        putValue(key, value, kv)
    }

    fun getInt(key: String, default: Int, kv: MMKV = getKv()): Int {
        return kv.decodeInt(key, default)
    }

    fun getBoolean(key: String, default: Boolean, kv: MMKV = getKv()): Boolean {
        return kv.decodeBool(key, default)
    }

    fun containsKey(key: String, kv: MMKV = getKv()): Boolean {
        return kv.containsKey(key)
    }

    fun clearAll(kv: MMKV) {
        kv.clearAll()
    }
}
