/*
 * Request body for editing a user profile, with a Chinese doc comment on most fields. Every field
 * is a nullable string that stays null until set.
 */
package com.ellevan.romance.databean

class EditUserProfileRequest {
    /**
     * 用户性别
     */
    var sex: String? = null

    /**
     * 用户昵称
     */
    var user_name: String? = null

    /**
     * 用户邮箱
     */
    var email: String? = null

    /**
     * 用户签名
     */
    var signature: String? = null

    /**
     * 用户头像地址
     */
    var avatar: String? = null

    /**
     * 用户生日
     */
    var birthday: String? = null

    var if_newer: String? = null

}
