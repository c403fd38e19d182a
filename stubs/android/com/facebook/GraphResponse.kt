// Stand-in for the Facebook SDK (not served here): the answer to a Graph request.
package com.facebook

import org.json.JSONObject

class GraphResponse(val request: GraphRequest, val jsonObject: JSONObject?, val error: FacebookRequestError?)
