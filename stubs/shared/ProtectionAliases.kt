// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package shared

typealias BlockCipherState = o.BlockCipherState
typealias CallTargets = o.CallTargets
typealias CipherClassLoader = o.CipherClassLoader
typealias CipherClasses = o.CipherClasses
typealias CipherState = o.CipherState
typealias ClassLookup = o.ClassLookup
typealias ClassRegistry = o.ClassRegistry
typealias ClassResolver = o.ClassResolver
typealias CodecLookup = o.CodecLookup
typealias DecodeState = o.DecodeState
typealias DecoderState = o.DecoderState
typealias IndexHolder = o.IndexHolder
typealias IntegrityReport = o.IntegrityReport
typealias IntegrityViolation = o.IntegrityViolation
