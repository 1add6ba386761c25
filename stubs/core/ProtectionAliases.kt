// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package core

typealias CharDecoder = o.CharDecoder
typealias CipherPairState = o.CipherPairState
typealias CipherState = o.CipherState
typealias ClassTable = o.ClassTable
typealias Guard = o.Guard
typealias IntegrityViolation = o.IntegrityViolation
typealias ReflectionHelper = o.ReflectionHelper
typealias TamperReport = o.TamperReport
