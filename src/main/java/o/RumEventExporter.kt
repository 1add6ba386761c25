package o

import android.content.Context
import com.pspdfkit.document.DocumentSaveOptions
import java.io.OutputStream

/**
 * Every save or export returns a SaveOperation; pageIndexes limits which pages an export writes.
 */
interface RumEventExporter {
    fun exportPages(
        context: Context,
        outputStream: OutputStream,
        pageIndexes: Set<Int>,
        config: DocumentSaveOptions
    ): SaveOperation

    fun saveDocument(context: Context, outputStream: OutputStream, config: DocumentSaveOptions): SaveOperation

    fun saveDocument(context: Context, config: DocumentSaveOptions): SaveOperation

    fun getDocument(): DocumentHandle
}
