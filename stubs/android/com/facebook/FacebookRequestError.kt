// Stand-in for the Facebook SDK (not served here): why a Graph request failed.
package com.facebook

class FacebookRequestError(val errorCode: Int, val errorType: String?, val errorMessage: String?)
