/*
 * A diagnostics screen event that carries the destination to navigate to.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(val destination: Destination) : DiagnosticsScreenEvent()
