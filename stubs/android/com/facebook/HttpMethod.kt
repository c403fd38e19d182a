// Stand-in for the Facebook SDK (not served here): the HTTP method of a Graph request.
package com.facebook

enum class HttpMethod {
    GET,
    POST,
    DELETE
}
