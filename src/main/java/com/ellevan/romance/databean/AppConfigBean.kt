/*
 * Declares no fields or members, so an instance holds no data at all.
 */
package com.ellevan.romance.databean

class AppConfigBean
