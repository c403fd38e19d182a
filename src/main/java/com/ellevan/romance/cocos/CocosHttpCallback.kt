/*
 * Holds one HTTP result: the URL, an optional body and the status code.
 */
package com.ellevan.romance.cocos

class CocosHttpCallback(
    val url: String,
    val body: String?,
    val httpStatus:Int
)
