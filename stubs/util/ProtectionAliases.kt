// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt), which is not rebuilt. Java callers need real classes, not typealiases.
package util

enum class TraceLevel { DEFAULT }

// Report of a failed integrity check: built and dropped by the caller, which then fails.
class ActionTrace @JvmOverloads constructor(actual: Int, expected: Int, kind: Any?, details: List<*>? = null)
