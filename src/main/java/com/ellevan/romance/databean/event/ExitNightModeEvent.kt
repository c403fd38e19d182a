/*
 * A payload-free event whose arrival alone is the message.
 */
package com.ellevan.romance.databean.event

class ExitNightModeEvent
