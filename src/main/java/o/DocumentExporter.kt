/*
 * Results and errors of every save or export arrive through the returned Completable.
 */
package o

import android.content.Context
import com.pspdfkit.document.DocumentSaveOptions
import io.reactivex.Completable
import java.io.OutputStream

/**
 * Every save or export returns a Completable; pageIndexes limits which pages an export writes.
 */
interface DocumentExporter {
    /**
     * The page indexes come as a Set, so each page can appear at most once.
     */
    fun exportPages(
        context: Context,
        outputStream: OutputStream,
        pageIndexes: Set<Int>,
        config: DocumentSaveOptions
    ): Completable

    fun saveDocument(context: Context, outputStream: OutputStream, config: DocumentSaveOptions): Completable

    /**
     * No stream is given, so where the document is written is up to the implementation.
     */
    fun saveDocument(context: Context, config: DocumentSaveOptions): Completable

    fun getDocument(): DocumentHandle
}
