/*
 * Holds an image, a message text and a URL, all nullable strings.
 */
package com.ellevan.romance.databean

class ImageTxtMsgModel {
    var image: String? = null
    var message: String? = null
    var url: String? = null
}
