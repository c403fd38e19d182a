/*
 * Carries no data, so nothing beyond its type reaches its receivers.
 */
package com.ellevan.romance.databean.event

class PaySuccessEvent
