/*
 * Supplies a ViewsMonitor, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object ViewsMonitorProvider : Function0<ViewsMonitor> {
    override operator fun invoke(): ViewsMonitor {
        return ViewsMonitor()
    }
}
