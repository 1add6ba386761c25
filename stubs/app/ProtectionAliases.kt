// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package app

typealias CharCursor = o.CharCursor
typealias CharDecoder = o.CharDecoder
typealias CipherState = o.CipherState
typealias ClassResolver = o.ClassResolver
typealias ClassTable = o.ClassTable
typealias ClassVault = o.ClassVault
typealias DecodeCursor = o.DecodeCursor
typealias DecodeState = o.DecodeState
typealias IndexHolder = o.IndexHolder
typealias IntegrityFailure = o.IntegrityFailure
typealias IntegrityMismatch = o.IntegrityMismatch
typealias IntegrityViolation = o.IntegrityViolation
typealias KeyCursor = o.KeyCursor
typealias MismatchReport = o.MismatchReport
typealias ProtectedClasses = o.ProtectedClasses
typealias Reflection = o.Reflection
typealias ReflectionLoader = o.ReflectionLoader
typealias ReflectionTarget = o.ReflectionTarget
typealias Box = o.IndexHolder
