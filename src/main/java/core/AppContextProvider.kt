package core

/** Another name callers use for [app.Injection]. */
typealias AppContextProvider = app.Injection
