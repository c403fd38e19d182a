/*
 * Holds which profile fields may be edited; the sex flag has a private setter, so outside code can
 * only read it.
 */
package com.ellevan.romance.databean

class EditPermission {
    /**
     * sex_editable : 是否能够编辑用户性别字段
     */
    var sex_editable: Boolean? = null
        private set

}
