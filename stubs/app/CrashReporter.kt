package app

// Another name callers use for the Firebase Crashlytics core stand-in [o.CrashReporter].
typealias CrashReporter = o.CrashReporter
