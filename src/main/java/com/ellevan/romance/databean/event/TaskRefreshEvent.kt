/*
 * A field-free event; ClaimWelfare posts one from its task callback.
 */
package com.ellevan.romance.databean.event

class TaskRefreshEvent
