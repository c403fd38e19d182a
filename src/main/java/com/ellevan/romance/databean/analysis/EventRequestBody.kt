/*
 * Wraps a list of event beans under user_behaviors as one upload body.
 */
package com.ellevan.romance.databean.analysis

class EventRequestBody(
    var user_behaviors: List<EventRequestBean>? = null,
)
