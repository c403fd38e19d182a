/*
 * Describes a sign-in request body and fills its device and app fields when built. Each companion
 * factory creates an instance, so init first sets the device id, channel, app name and version,
 * and then the factory adds the login type and the provider's credentials.
 */
package com.ellevan.romance.databean

import android.content.pm.PackageManager

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.StringUtils

import app.util.DeviceUtils

class LoginRequest {
  var login_type: String ?= null
  var third_id: String ?= null
  var access_token: String ?= null
  var id_token: String ?= null
  var email: String ?= null
  var device_id: String?
  var app_name: String?
  var app_version: String?
  var avatar: String? = null
  var timestamp: String? = null
  var md5_code: String? = null
  var rsa_code: String? = null
  var app_channel: String?
  companion object {
    const val LOGIN_TYPE_FACEBOOK = "12"
    const val LOGIN_TYPE_GOOGLE = "13"
    const val LOGIN_TYPE_DEVICE = "16"
    @JvmStatic
    fun facebookLogin(id: String, accessToken: String): LoginRequest = LoginRequest().apply {
        login_type = LOGIN_TYPE_FACEBOOK
        access_token = accessToken
        third_id = id
    }
    @JvmStatic
    fun googleLogin(id: String, idToken: String, email: String ?, avatar: String?): LoginRequest = LoginRequest().apply {
        login_type = LOGIN_TYPE_GOOGLE
        id_token = idToken
        third_id = id
        this.email = email
        this.avatar = avatar
    }
    @JvmStatic
    fun deviceLogin(): LoginRequest = LoginRequest().apply {
        login_type = LOGIN_TYPE_DEVICE
    }
  }

  init {
    device_id = DeviceUtils.getDeviceId()
    app_channel = "gplay"
    // Uses the installed app's label. A blank package name or a missing package gives an empty
    // string, so app_name is never null after init.
    app_name = with(Utils.getApp()) {
      if (StringUtils.isSpace(packageName)) "" else try {
        val pm = packageManager
        pm.getPackageInfo(packageName, 0)?.applicationInfo?.loadLabel(pm)?.toString() ?: ""
      } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
      }
    }
    app_version = "android_2.0.7"
  }
}
