// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package codec

typealias ClassResolver = o.ClassResolver
typealias DecodeState = o.DecodeState
