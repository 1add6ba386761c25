// Stand-in for Datadog 1.x's OkHttp event listener (com.datadog.android.DatadogEventListener), which
// is not served (Datadog 2.x renamed it): it times nothing and sends nothing.
package com.datadog.android

import okhttp3.Call
import okhttp3.EventListener

class DatadogEventListener : EventListener() {
    class Factory : EventListener.Factory {
        override fun create(call: Call): EventListener = DatadogEventListener()
    }
}
