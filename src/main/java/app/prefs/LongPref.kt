/*
 * Long property delegate bound to the default store, with a caller-given default returned while
 * the key is absent.
 */
package app.prefs

import app.storage2.KvStore
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class LongPref(val key: String, val defaultValue: Long) {
    val kv: MMKV = KvStore.defaultKv


    /**
     * Null removes the key rather than storing a value.
     */
    operator fun setValue(obj: Any?, property: KProperty<*>, value: Long?) {
        if (value == null) KvStore.instance.removeKey(key, kv)
        else KvStore.instance.putValue(key, value, kv)
    }

    operator fun getValue(obj: Any?, property: KProperty<*>): Long =
        KvStore.instance.getLong(key, defaultValue, kv)

}
