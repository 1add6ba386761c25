package common

/** Another name callers use for [app.Injection], for its application-wide coroutine scope (`scope`). */
typealias AppCoroutineScope = app.Injection
