/*
 * Names standard HTTP status codes as compile-time constants, inlined wherever they are
 * referenced.
 */
package com.ellevan.romance.databean

object StateError {

    const val REQUEST_TIMEOUT = 408
    const val SERVICE_UNAVAILABLE = 503
    const val GATEWAY_TIMEOUT = 504
    const val BAD_GATEWAY = 502
    const val INTERNAL_SERVER_ERROR = 500
    const val FORBIDDEN = 403
    const val UNAUTHORIZED = 401
    const val NOT_FOUND = 404
}
