/*
 * Names the book whose like state changed and its new value.
 */
package com.ellevan.romance.databean.event

class UserLikeEvent(val novelId: Int, val ifLike: Boolean)
