/*
 * Each setUserInfo call replaces the whole map, and id, name and email overwrite any keys of the
 * same name in extraInfo.
 */
package com.datadog.android

// Stands in for Datadog's SDK 1.x entry point (com.datadog.android.Datadog), which is not served; only
// the call the app makes is here. A plain stand-in: it keeps the user info and sends nothing.

object Datadog {
    var userInfo: Map<String, Any?> = emptyMap()
        private set

    @JvmStatic
    @JvmOverloads
    fun setUserInfo(id: String? = null, name: String? = null, email: String? = null, extraInfo: Map<String, Any?> = emptyMap()) {
        userInfo = extraInfo + mapOf("id" to id, "name" to name, "email" to email)
    }
}
