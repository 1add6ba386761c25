// Stand-in for the Datadog Android SDK's internal FileOrchestrator interface (dd-sdk-android 1.x),
// which is not on the classpath; only the members its implementations here override.
package com.datadog.android.core.internal.persistence.file

import java.io.File

/**
 * What an orchestrator of the SDK's batch files answers: where the next write of a given size
 * goes, which file to read next while skipping excludeFiles, all its files, their directory and
 * those to flush. getWritableFile, getReadableFile and getRootDir may give null, and callers must
 * check for it.
 */
internal interface FileOrchestrator {

    /** A file to write [dataSize] bytes to, or null when none can be used. */
    fun getWritableFile(dataSize: Int): File?

    /** A file ready to be read, other than [excludeFiles], or null when there is none. */
    fun getReadableFile(excludeFiles: Set<File>): File?

    /** All files managed by this orchestrator. */
    fun getAllFiles(): List<File>

    /** The directory holding the files, or null when there is none. */
    fun getRootDir(): File?

    /** The files to be flushed. */
    fun getFlushableFiles(): List<File>
}
