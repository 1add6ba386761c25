/*
 * Loads image data held in a ByteBuffer: the factory casts the raw data to a buffer, and load
 * copies it into a memory buffer and wraps it as a decode source marked as coming from memory.
 */
package o

import java.nio.ByteBuffer
import coil.decode.DataSource

class ByteBufferLoader(
    private val buffer: ByteBuffer,
    private val options: LoadOptions
) : DataLoader {

    class Factory : DataLoader.Factory {
        override fun create(data: Any, options: LoadOptions): DataLoader {
            // Throws ClassCastException if the data is not a ByteBuffer.
            val buffer = data as ByteBuffer
            return ByteBufferLoader(buffer, options)
        }
    }

    override suspend fun load(): LoadResult {
        val memoryBuffer = try {
            MemoryBuffer().apply { write(buffer) }
        } finally {
            // Rewind so the buffer can be read again
            buffer.position(0)
        }
        val context = options.context
        return SourceLoadResult(
            BufferDecodeSource(
                memoryBuffer,
                ContextDirectories.forContext(context),
                null
            ),
            null,
            DataSource.MEMORY
        )
    }
}
