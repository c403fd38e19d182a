/*
 * Holds four nullable strings that start null and, with private setters, can only be read from
 * outside.
 */
package com.ellevan.romance.databean

class ThirdInfo {
    var provider: String? = null
        private set
    var third_id: String? = null
        private set
    var third_token: String? = null
        private set
    var unique_id: String? = null
        private set
}
