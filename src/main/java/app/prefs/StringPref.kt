/*
 * Nullable String property delegate; the store defaults to KvStore.defaultKv and the fallback to
 * null, so reading an unset key yields null unless a default is given.
 */
package app.prefs

import app.storage2.KvStore
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class StringPref(val key: String, val defaultValue: String? = null, val kv: MMKV = KvStore.defaultKv) {

    operator fun setValue(obj: Any?, property: KProperty<*>, value: String?) {
        if (value == null) {
            KvStore.instance.removeKey(key, kv)
        } else {
            KvStore.instance.putValue(key, value, kv)
        }
    }


    operator fun getValue(obj: Any?, property: KProperty<*>): String? {
        return KvStore.instance.getString(key, defaultValue, kv)
    }
}
