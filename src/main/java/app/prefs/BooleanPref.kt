/*
 * Property delegate that reads and writes one Boolean under a fixed key in the default MMKV
 * instance, going through KvStore for every access.
 */
package app.prefs

import app.storage2.KvStore
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class BooleanPref(val key: String) {
    val defaultValue = false
    val kv: MMKV = KvStore.defaultKv


    operator fun getValue(obj: Any?, property: KProperty<*>): Boolean =
        KvStore.instance.getBoolean(key, defaultValue, kv)


    /**
     * Assigning null deletes the key, so the next read returns false again.
     */
    operator fun setValue(obj: Any?, property: KProperty<*>, value: Boolean?) {
        if (value == null) KvStore.instance.removeKey(key, kv)
        else KvStore.instance.putValue(key, value, kv)

    }
}
