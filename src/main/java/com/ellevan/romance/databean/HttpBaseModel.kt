/*
 * Generic response envelope whose isSuccess checks only that status equals 200.
 */
package com.ellevan.romance.databean

class HttpBaseModel<T> {
    var status: Int = 0
    var data: T? = null
    var message: String? = null
    var error: ErrorBean? = null
    val isSuccess: Boolean
        get() {
            return status == 200
        }
}
