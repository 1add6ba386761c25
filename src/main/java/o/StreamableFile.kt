/*
 * Describes a named file that can write its bytes to a given stream. Its id may be null.
 */
package o

import java.io.IOException
import java.io.OutputStream

interface StreamableFile {

    fun getFileName(): String

    @Throws(IOException::class)
    fun writeToStream(outputStream: OutputStream)

    fun getId(): String?
}
