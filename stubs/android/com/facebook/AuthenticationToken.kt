// Stand-in for the Facebook SDK (not served here): the OpenID token of a login; the app only names it.
package com.facebook

class AuthenticationToken(val token: String)
