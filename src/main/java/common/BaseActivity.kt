package common

/** Another name callers use for [o.BaseActivity]. */
typealias BaseActivity = o.BaseActivity
