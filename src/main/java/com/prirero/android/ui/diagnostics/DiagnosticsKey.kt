/*
 * Declares the fixed name sets the diagnostics screen works with. Because they are enums, a when
 * expression over them must be exhaustive, so a new entry has to be handled there too.
 */
package com.prirero.android.ui.diagnostics

/** The rows of the diagnostics screen, as the repository, the view model and the rows name them. */
enum class DiagnosticsKey {
    CreateDeviceStatusDoc, OverrideDsUrlEnabled, DsUrl, AppVersion, AppBranch, AppCommit, AppBranding,
    AppBuildDate, AppId, ShowScan, AdminMode, AppSettings, ReloadNotifications, AppLogs, DisableAppLock,
    EnableDebugging
}

/** Where a diagnostics action leads. */
enum class Destination { Settings, LatestApp }
