// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package player

typealias DecodeState = o.DecodeState
typealias RuntimeGuard = o.RuntimeGuard
