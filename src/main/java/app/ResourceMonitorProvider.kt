/*
 * Supplies a ResourceMonitor, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object ResourceMonitorProvider : Function0<ResourceMonitor> {
    override operator fun invoke(): ResourceMonitor {
        return ResourceMonitor()
    }
}
