// Stand-in for Datadog 1.x RUM's global monitor (com.datadog.android.rum.GlobalRum, RumMonitor,
// RumErrorSource), which is not served (Datadog 2.x renamed it): it records and sends nothing.
package com.datadog.android.rum

enum class RumErrorSource { NETWORK, SOURCE, CONSOLE, LOGGER, AGENT, WEBVIEW }

interface RumMonitor {
    fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>)

    class Builder {
        fun build(): RumMonitor = NoOpRumMonitor
    }
}

private object NoOpRumMonitor : RumMonitor {
    override fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>) {
    }
}

object GlobalRum {
    private var monitor: RumMonitor = NoOpRumMonitor

    @JvmStatic
    fun get(): RumMonitor = monitor

    @JvmStatic
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor !== NoOpRumMonitor) return false
        this.monitor = monitor
        return true
    }

    /**
     * This stub keeps nothing, unlike Datadog, which adds the attribute to every later RUM event.
     */
    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
    }
}
