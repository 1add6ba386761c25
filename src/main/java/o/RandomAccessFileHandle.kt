package o

import java.io.RandomAccessFile

internal class RandomAccessFileHandle(private val file: RandomAccessFile) : FileHandleBase() {

    override fun fileLength(): Long {
        synchronized(this) {
            return file.length()
        }
    }

    override fun readAt(by: Long, to: ByteArray, position: Int, size: Int): Int {
        synchronized(this) {
            file.seek(by)
            var covered = 0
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

    override fun closeFile() {
        synchronized(this) {
            file.close()
        }
    }
}
