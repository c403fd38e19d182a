/*
 * One laid-out page: index, title, text lines and frame id.
 */
package app.reader.page

class TxtPage {
    @JvmField
    var index = 0
    @JvmField
    var title: String? = null
    @JvmField
    var lines: ArrayList<String?>? = null
    @JvmField
    var frameId : Int? = null
}
