/*
 * Splits an &-separated referrer into a map that keeps insertion order. Pairs without exactly one
 * "=" are skipped, and a repeated key keeps its last value, so "a=1&b&a=2" gives {a=2}.
 */
package app.util

import android.text.TextUtils

object ReferrerParser {
    fun parseReferrer(referrer: String?): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        try {
            referrer?.split("&")?.toTypedArray()?.forEach { param ->
                if (!TextUtils.isEmpty(param)) {
                    val keyValue = param.split("=").toTypedArray()
                    if (keyValue.size == 2) {
                        params[keyValue[0]] = keyValue[1]
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }
}
