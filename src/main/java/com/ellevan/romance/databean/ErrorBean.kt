/*
 * Models an error payload with a status code, an error string, a description, per-field messages
 * for email and password, and untyped extra data. toString prints all five top-level fields.
 */
package com.ellevan.romance.databean

class ErrorBean {
    override fun toString(): String {
        return "ErrorBean(status=$status, error=$error, description=$description, fields=$fields, data=$data)"
    }

    var status: Int = 0
    var error: String? = null
    var description: String? = null
    var fields: FieldsBean? = null
    var data: Any? = null

    class FieldsBean {
        var email: String? = null
        var password: String? = null
    }
}
