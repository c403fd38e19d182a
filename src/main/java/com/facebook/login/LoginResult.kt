package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * A class representing the result of a login attempt.
 */
data class LoginResult
/**
 * @param accessToken A valid AccessToken
 * @param authenticationToken A valid AuthenticationToken, or null if there wasn't one
 * @param recentlyGrantedPermissions The set of granted permissions
 * @param recentlyDeniedPermissions The set of declined permissions
 */
@JvmOverloads

constructor(
    /**
     * The new AccessToken
     */
    val accessToken: AccessToken,
    /**
     * The new AuthenticationToken
     */
    val authenticationToken: AuthenticationToken? = null,
    /**
     * The permissions granted or declined.
     */
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
