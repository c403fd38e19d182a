/*
 * Three nullable, mutable profile slots: a name, an avatar string and an avatar file.
 */
package com.ellevan.romance.databean.event

import java.io.File

/**
 * Carries only the profile fields that changed; the others stay null.
 */
class UserInfoPreFixEvent {
    var user_name: String? = null
    var user_avatar: String? = null
    var user_avatar_file: File? = null
}
