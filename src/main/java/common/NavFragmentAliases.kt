package common

/** The reload receiver a nav fragment registers: throttled, batching document changes and notices. */
typealias FragmentReloadReceiver = o.DelayedReloadReceiver

/** Another name callers use for [o.BackgroundTask]. */
typealias BackgroundTask = o.BackgroundTask

/** Another name callers use for [app.EnumNavView]. */
typealias EnumNavView = app.EnumNavView
