/*
 * Declares no fields or members, so an instance carries no data.
 */
package com.ellevan.romance.databean

class AdTaskComplete
