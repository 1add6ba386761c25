/*
 * Forwards reads, skip and close to a wrapped stream. available() reports a fixed large count
 * until any read returns -1, and reports 0 from then on.
 */
package o

import java.io.InputStream

internal class ExifInputStream(
    private val delegate: InputStream
) : InputStream() {
    /** Reports a large count of available bytes until the delegate reaches its end. */
    private var available = 1073741824

    override fun read(): Int {
        return delegate.read().also {
            // Only an end-of-stream read resets the count; skip leaves it untouched.
            if (it == -1) {
                available = 0
            }
        }
    }

    override fun read(b: ByteArray): Int {
        return delegate.read(b).also {
            if (it == -1) {
                available = 0
            }
        }
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return delegate.read(b, off, len).also {
            if (it == -1) {
                available = 0
            }
        }
    }

    override fun skip(n: Long): Long {
        return delegate.skip(n)
    }

    override fun available(): Int {
        return available
    }

    override fun close() {
        delegate.close()
    }
}
