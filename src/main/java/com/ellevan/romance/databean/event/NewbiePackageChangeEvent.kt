package com.ellevan.romance.databean.event

/**
 * ifPop tells the listener whether the reloaded package may open its dialog.
 */
class NewbiePackageChangeEvent(val ifPop: Boolean = false)
