/*
 * Carries a URL with its request time, response time and device id.
 */
package com.ellevan.romance.databean.analysis

class SlowRequestBody {
    var url: String? = null
    var request_time: Long? = null
    var response_time: Long? = null
    var device_id: String? = null
}
