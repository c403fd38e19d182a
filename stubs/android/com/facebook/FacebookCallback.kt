// Stand-in for the Facebook SDK (not served here): the outcome callback of a login.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}
