/*
 * Models an already failed check: IconCompatParcelizer throws, logs or returns null by mode, and
 * write ignores later conditions. Its exception is built at construction in every mode, with a
 * trimmed stack trace copied into an array typed by a class name rebuilt from bytes.
 */
package o

import androidx.window.core.SpecificationComputer
import androidx.window.core.WindowStrictModeException
import java.lang.reflect.Array as ReflectArray

internal class StrictSpecificationComputer<T : Any>(
    private val value: T,
    private val tag: String,
    private val message: String,
    private val logger: StrictModeLogger,
    private val mode: SpecificationComputer.VerificationMode
) : SpecificationComputer<T>() {

    /**
     * Only STRICT throws; LOG and QUIET both return null.
     */
    override fun IconCompatParcelizer(): T? = when (mode) {
        SpecificationComputer.VerificationMode.STRICT -> throw exception
        SpecificationComputer.VerificationMode.LOG -> {
            logger.log(tag, AudioAttributesCompatParcelizer(value, message))
            null
        }
        SpecificationComputer.VerificationMode.QUIET -> null
    }

    /**
     * condition is never invoked, so chained checks keep the failed state.
     */
    override fun write(name: String, condition: (T) -> Boolean): SpecificationComputer<T> = this

    private val exception: WindowStrictModeException = run {
        val e = WindowStrictModeException(AudioAttributesCompatParcelizer(value, message))
        val frames = e.stackTrace.drop(2)
        // The element class of the trimmed array is looked up by its encoded name
        val emptyFrames = ReflectArray.newInstance(Class.forName(decodeClassName()), 0)
        @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        val trimmed = (frames as java.util.Collection<*>).toArray(emptyFrames as Array<Any?>) as Array<StackTraceElement>
        e.stackTrace = trimmed
        e
    }

    companion object {
        const val LIMIT = 32

        private val bytes = byteArrayOf(
            67,113,94,102,11,-19,23,53,-60,13,-11,9,59,-35,-31,21,0,-6,25,-28,19,0,0,34,-37,9,-6,10,-7,-4
        )

        // Rebuilds the encoded class name held in [bytes]
        private fun decodeClassName(): String {
            // Each step writes current, then shifts it by 2 minus the next source byte, until
            // length bytes are emitted and read as ISO-8859-1.
            val source = bytes
            val seed = source[16].toInt()
            var current = 106 - seed * 3
            val length = 27 - seed * 2
            var index = 4 - seed * 3
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                result[position] = current.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = source[index]
                position++
                index++
                current = current - step + 2
            }
        }
    }
}
