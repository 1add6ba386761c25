/*
 * Declares the read side of a buffered byte source, which is also a java.nio ReadableByteChannel
 * and exposes its SegmentedBuffer. Every member except buffer, peek and inputStream is declared to
 * throw IOException.
 */
package common

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

/**
 * Because it extends ReadableByteChannel, each implementation must also provide the java.nio
 * read(ByteBuffer), isOpen and close members alongside these.
 */
interface BufferedReadableSource : ReadableSource, ReadableByteChannel {
    val buffer: SegmentedBuffer

    /**
     * peek returns another BufferedReadableSource, so a caller can use the same read methods on
     * it.
     */
    fun peek(): BufferedReadableSource

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun select(options: SelectOptions): Int

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun read(sink: ByteArray): Int

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    /**
     * Unlike the ByteArray overload, this readFully takes an explicit Long count and fills a
     * SegmentedBuffer instead of a fixed array.
     */
    @Throws(IOException::class)
    fun readFully(sink: SegmentedBuffer, byteCount: Long)

    @Throws(IOException::class)
    fun readAll(sink: WritableSink): Long

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean
}
