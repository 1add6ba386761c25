// Stand-in for the app's protection runtime (hidden class tables, string decoders, integrity
// reports), which is not rebuilt. Nothing here decodes: every lookup of a hidden class or name
// throws, and the encoded tables are empty.
package o

private fun hidden(): Nothing = throw UnsupportedOperationException("hidden class table not present")

object ClassResolver {
    @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolveClass(key: Char, length: Int, offset: Int): Any = hidden()
}

// The resolver under the name most of the runtime's own callers use.
object `WorkInfo$State` {
    @JvmStatic fun AudioAttributesCompatParcelizer(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolveClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object WorkInfo {
    @JvmField val State = `WorkInfo$State`
}

object ClassLookup {
    @JvmStatic fun find(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun lookup(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object ClassTable {
    @JvmStatic fun lookup(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
}

object ClassRegistry {
    @JvmStatic fun lookup(key: Char, length: Int, offset: Int): Any = hidden()

    // A property, not a nested object: callers reach it through typealiases.
    @JvmField val Loader = Group

    object Group {
        @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
    }
}

object ClassDecoder {
    @JvmStatic fun decode(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun decodeClass(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object ClassLocator {
    @JvmStatic fun locate(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
}

object ProtectedClasses {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object ReflectionTarget {
    @JvmStatic fun classFor(key: Char, length: Int, offset: Int): Any = hidden()
}

object ReflectionLoader {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object DynamicClasses {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object ClassVault {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object FileLockExtKt {
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun lookupClass(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolveClass(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun IconCompatParcelizer(key: Char, length: Int, offset: Int): Any = hidden()
}

object CallTargets {
    @JvmStatic fun classFor(key: Char, length: Int, offset: Int): Any = hidden()
}

object CipherClasses {
    @JvmStatic fun classFor(key: Char, length: Int, offset: Int): Any = hidden()
}

object EncodedClassLoader {
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object ReflectionHelper {
    @JvmStatic fun decodeClass(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun resolveClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object EncryptedClassLoader {
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object NameDecoder {
    @JvmField val data = byteArrayOf()
    @JvmStatic fun decode(first: Byte, second: Byte, third: Byte, out: Array<Any?>): Unit = hidden()
}

object IntegrityCheck {
    fun interface Listener {
        fun onResult(first: Int, second: Int)
    }
}

enum class IntegrityReportKind { read }
enum class IntegrityCheckType { DEFAULT }

// Reports of a failed integrity check: built and dropped by the callers, which then throw.
class IntegrityReport @JvmOverloads constructor(actual: Int, expected: Int, kind: Any?, details: List<*>? = null)
class IntegrityViolation @JvmOverloads constructor(actual: Int, expected: Int, kind: Any?, details: List<*>? = null)
class OverwritingInputMerger @JvmOverloads constructor(actual: Int, expected: Int, kind: Any?, details: List<*>? = null)
class IntegrityMismatch(actual: Int, expected: Int, kind: Int)
class IntegrityFailure(actual: Int, expected: Int, kind: Int)
class MismatchReport(actual: Int, expected: Int, kind: Int)
class ChecksumMismatch(actual: Int, expected: Int, kind: Int)
class ValueMismatch(actual: Int, expected: Int, kind: Int)
class HashMismatch(actual: Int, expected: Int, kind: HashConstants)
class TamperReport @JvmOverloads constructor(actual: Int, expected: Int, kind: Any?, details: List<*>? = null)

enum class ViolationType { MISMATCH }
enum class ReportType { MISMATCH }
enum class HashConstants { MISMATCH }
enum class TamperCheckType { INTEGRITY }

object CipherClassLoader {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object EncryptedClasses {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object EncodedClasses {
    @JvmStatic fun loadClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object ClassCache {
    @JvmStatic fun lookup(key: Char, length: Int, offset: Int): Any = hidden()
}

object ReflectionUtils {
    @JvmStatic fun resolveClass(key: Char, length: Int, offset: Int): Any = hidden()
}

object RuntimeGuard {
    @JvmField val Loader = Group

    object Group {
        @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
    }
}

object Guard {
    @JvmField val Classes = Group

    object Group {
        @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
    }
}

object HiddenClassLoader {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object HiddenClasses {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object RuntimeClasses {
    @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
}

object RuntimeClassResolver {
    @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
}

object CodecLookup {
    @JvmStatic fun find(key: Char, length: Int, offset: Int): Any = hidden()
}

object ReflectionLookup {
    object Resolver {
        @JvmStatic fun resolve(key: Char, length: Int, offset: Int): Any = hidden()
    }
}

object Reflection {
    @JvmField val Classes = Group

    object Group {
        @JvmStatic fun load(key: Char, length: Int, offset: Int): Any = hidden()
    }
}

// Holds no decoded text: the callers decode when it is null, and decoding throws.
object StringCache {
    @JvmField var prefix: String? = null
}
