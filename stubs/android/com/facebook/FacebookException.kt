// Stand-in for the Facebook SDK (not served here): the SDK's error type.
package com.facebook

open class FacebookException : RuntimeException {
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)
}
