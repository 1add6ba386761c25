package o

import android.content.Context
import java.io.OutputStream

/**
 * Every save or export returns a SaveOperation; pageIndexes limits which pages an export writes.
 */
interface RumEventExporter {
    fun exportPages(
        context: Context,
        outputStream: OutputStream,
        pageIndexes: Set<Int>,
        config: CoreConfig
    ): SaveOperation

    fun saveDocument(context: Context, outputStream: OutputStream, config: CoreConfig): SaveOperation

    fun saveDocument(context: Context, config: CoreConfig): SaveOperation

    fun getDocument(): DocumentHandle
}
