package app

import java.io.IOException
import java.util.zip.CRC32
import java.util.zip.Deflater
import kotlin.math.min

class GzipOutputSink(sink: TelemetryEventHandler) : TelemetryEventHandler {

    /**
     * Header, compressed data and trailer all go to this wrapper.
     */
    private val sink = DatadogDatabaseErrorHandler(sink)
    private var closed = false

    /** Compressor with a 'raw' DEFLATE stream, updated with every [write] call. */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = ViewAttributesProvider(this.sink, deflater)
    private val crc = CRC32()

    override fun timeout() = sink.timeout()

    /**
     * Write the given data to the deflater, while keeping track of its CRC.
     * @param source the [ViewTrackingStrategy] from which the data will be read, must have a size equal or
     * greater than [byteCount].
     * @param byteCount the [Long] representing the number of bytes to write
     */
    @Throws(IOException::class)
    override fun write(source: ViewTrackingStrategy, byteCount: Long) {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) {
            return
        }

        // Update the CRC checksum with the given bytes.
        var head: BufferSegment = source.head!!
        var remaining = byteCount
        while (remaining > 0L) {
            // Only pos until limit in a segment holds readable bytes.
            val size = (head.limit - head.pos).toLong()
            val bytesToProcess = min(remaining, size).toInt()

            crc.update(head.data, head.pos, bytesToProcess)

            remaining -= bytesToProcess.toLong()
            head = head.next!!
        }

        deflaterSink.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        deflaterSink.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // Repeated close calls do nothing.
        if (closed) return
        var thrown: Throwable? = null
        try {
            // The remaining compressed data must be written before the trailer.
            deflaterSink.deflater.finish()
            deflaterSink.deflate(false)

            writeTrailer()
        } catch (throwable: Throwable) {
            thrown = throwable
        }

        try {
            // Runs even when finishing failed; only the first exception is rethrown.
            deflater.end()
        } catch (throwable: Throwable) {
            if (thrown == null) {
                thrown = throwable
            }
        }

        try {
            sink.close()
        } catch (throwable: Throwable) {
            if (thrown == null) {
                thrown = throwable
            }
        }

        // Set even on failure, so a later close does not retry.
        closed = true
        if (thrown != null) throw thrown
    }

    init {
        // Write header
        sink.buffer.apply {
            writeShort(0x1f8b) // Magic
            writeByte(CM_DEFLATE)
            writeByte(0) // Flags
            writeInt(0) // Timestamp
            writeByte(0) // Extra-flags
            writeByte(0) // OS
        }
    }

    private fun writeTrailer() {
        // Both trailer fields are little-endian.
        sink.writeIntLe(crc.value.toInt())
        // Number of uncompressed input bytes, modulo 2^32
        sink.writeIntLe(deflater.bytesRead.toInt())
    }

    companion object {
        /**
         * Compression method 8 is DEFLATE in the gzip format.
         */
        private const val CM_DEFLATE = 8
    }
}
