/*
 * Adapts a RandomAccessFile to okio's FileHandle for reading. Size, read and close each
 * synchronize on this handle, so a seek and the reads after it cannot interleave with another call
 * on the same handle.
 */
package o

import java.io.RandomAccessFile

internal class RandomAccessFileHandle(private val file: RandomAccessFile) : okio.FileHandle(false) {

    override fun protectedSize(): Long {
        synchronized(this) {
            return file.length()
        }
    }

    override fun protectedRead(by: Long, to: ByteArray, position: Int, size: Int): Int {
        synchronized(this) {
            file.seek(by)
            var covered = 0
            // A single read may return fewer bytes than requested, so the loop continues until
            // size bytes are copied. At end of file it returns -1 only if nothing was read. For
            // example, asking for 100 bytes with 60 left returns 60.
            while (covered < size) {
                val readCount = file.read(to, position + covered, size - covered)
                if (readCount == -1) {
                    return if (covered == 0) -1 else covered
                }
                covered += readCount
            }
            return covered
        }
    }

    // The handle is opened read-only, so okio rejects writes, flushes and resizes before they get here.
    override fun protectedWrite(fileOffset: Long, array: ByteArray, arrayOffset: Int, byteCount: Int) =
        throw IllegalStateException("file handle is read-only")

    override fun protectedFlush() = throw IllegalStateException("file handle is read-only")

    override fun protectedResize(size: Long) = throw IllegalStateException("file handle is read-only")

    override fun protectedClose() {
        synchronized(this) {
            file.close()
        }
    }
}
