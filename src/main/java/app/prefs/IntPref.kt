/*
 * Int property delegate over KvStore; reads fall back to 0 when the key is absent, and assigning
 * null removes the key.
 */
package app.prefs

import app.storage2.KvStore
import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

class IntPref {
    val key: String
    val defaultValue = 0
    val kv: MMKV

    /**
     * The key is fixed to KEY_USER_LOGIN_TYPE, and only the store comes from the caller.
     */
    constructor(kv: MMKV) {
        key = "KEY_USER_LOGIN_TYPE"
        this.kv = kv
    }

    /**
     * Uses the key SYSTEM_MSG_UNREAD_COUNT in the default store.
     */
    constructor() {
        key = "SYSTEM_MSG_UNREAD_COUNT"
        kv = KvStore.defaultKv
    }

    constructor(key: String, kv: MMKV) {
        this.key = key
        this.kv = kv
    }

    operator fun getValue(obj: Any?, property: KProperty<*>): Int =
        KvStore.instance.getInt(key, defaultValue, kv)

    operator fun setValue(obj: Any?, property: KProperty<*>, value: Int?) {
        if (value == null) KvStore.instance.removeKey(key, kv)
        else KvStore.instance.putValue(key, value, kv)
    }
}
