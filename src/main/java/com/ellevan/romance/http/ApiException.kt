/*
 * Exception carrying a numeric error code and a nullable message, which also becomes the
 * exception's message text.
 */
package com.ellevan.romance.http

class ApiException(
    var errCode: Int,
    var errMsg: String?,
) : Exception(errMsg) {

    override fun toString(): String {
        return "ApiException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}'
    }
}
