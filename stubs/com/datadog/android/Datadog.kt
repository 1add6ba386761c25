// Stand-in for Datadog 1.x's SDK entry point (com.datadog.android.Datadog), which is not served
// (Datadog 2.x renamed it): it keeps nothing and sends nothing.
package com.datadog.android

object Datadog {
    @JvmStatic
    @JvmOverloads
    fun setUserInfo(
        id: String? = null,
        name: String? = null,
        email: String? = null,
        extraInfo: Map<String, Any?> = emptyMap(),
    ) {
    }
}
