/*
 * Holds one mutable token string that can never be null.
 */
package com.ellevan.romance.databean

class SmsToken {
    var token:String = ""
}
