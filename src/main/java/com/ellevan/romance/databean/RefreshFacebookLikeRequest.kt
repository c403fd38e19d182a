/*
 * Holds one required access_token string, which has no default value.
 */
package com.ellevan.romance.databean

data class RefreshFacebookLikeRequest(
    val access_token:String,
)
