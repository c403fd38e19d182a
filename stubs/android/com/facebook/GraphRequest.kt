// Stand-in for the Facebook SDK (not served here): a Graph API request. There is no Graph API here, so
// executeAsync answers every request with an error response (no JSON), delivered on the main looper
// as the SDK does.
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class GraphRequest @JvmOverloads constructor(
    val accessToken: AccessToken? = null,
    val graphPath: String? = null,
    parameters: Bundle? = null,
    val httpMethod: HttpMethod? = null,
    val callback: Callback? = null
) {
    var parameters: Bundle = parameters ?: Bundle()

    /**
     * This returns nothing, whereas the SDK's executeAsync returns the GraphRequestAsyncTask that
     * runs the request.
     */
    fun executeAsync() {
        val error = FacebookRequestError(-1, "NetworkError", "The Facebook Graph API is not reachable here")
        val response = GraphResponse(this, null, error)
        Handler(Looper.getMainLooper()).post { callback?.onCompleted(response) }
    }

    fun interface Callback {
        fun onCompleted(response: GraphResponse)
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest =
            GraphRequest(accessToken, "me", null, null, Callback { response ->
                callback?.onCompleted(response.jsonObject, response)
            })
    }
}
