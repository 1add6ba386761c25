// Names under which this package's callers reach the stand-in for the app's protection runtime
// (o/ProtectionRuntime.kt, o/DecoderStates.kt), which is not rebuilt.
package common

typealias CharCipherState = o.CharCipherState
typealias ChecksumMismatch = o.ChecksumMismatch
typealias CipherState = o.CipherState
typealias ClassLookup = o.ClassLookup
typealias ClassResolver = o.ClassResolver
typealias ClassTable = o.ClassTable
typealias DecodeCursor = o.DecodeCursor
typealias DecodeState = o.DecodeState
typealias DecoderState = o.DecoderState
typealias DecryptState = o.DecryptState
typealias IndexHolder = o.IndexHolder
typealias RuntimeClasses = o.RuntimeClasses
typealias StringDecoder = o.StringDecoder
