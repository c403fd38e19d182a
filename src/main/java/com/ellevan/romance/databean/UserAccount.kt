/*
 * Holds a user's login data; every property has a private setter, so no code outside this class
 * can change the values. The two derived flags read these fields and fall back to false when the
 * data is missing.
 */
package com.ellevan.romance.databean

import android.text.TextUtils

/**
 * 用户信息
 */
class UserAccount {
    /**
     * 用户id等信息
     */
    var account: Account? = null
        private set

    /**
     * 是否有新的第三方登录绑定信息
     */
    var has_new_third: Boolean? = null
        private set

    /**
     * im登录密码
     */
    var im_password: String? = null
        private set

    /**
     * 是否新注册 1是注册，0是登录
     */
    private var is_new: String? = null

    /**
     * 是否审核中
     */
    var review: Boolean? = null
        private set

    /**
     * 第三方登录绑定信息
     */
    var third_info: ThirdInfo? = null
        private set

    /**
     * 用户登录凭证
     */
    var token: String? = null
        private set

    /**
     * A null account or a null grey_scale gives false, because only an exact true passes the ==
     * true check.
     */
    val isGreyScale: Boolean
        get() = account?.grey_scale == true
    /**
     * REGISTER is never null, so a null is_new gives false, and so does "0".
     */
    val isRegister: Boolean
        get() = TextUtils.equals(is_new, REGISTER)

    /**
     * Returns the raw is_new string, which may be null, because the property itself is private.
     */
    fun is_new() : String? {
        return is_new
    }

    companion object {
        const val REGISTER = "1"
        const val LOGIN = "0"
    }
}
