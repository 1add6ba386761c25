/*
 * File helpers for the legal documents: the base URL of the directory backend from AppConfig, and
 * a stream-to-file copy.
 */
package com.prirero.android.legalrequirements

import java.io.File
import java.io.InputStream
import o.AppConfig

/**
 * The directory backend the legal service is on (ends with a slash).
 */
internal fun baseUrl(): String = AppConfig.instance.directoryUrl()

/**
 * Writes the whole stream to this file, replacing what it held, and closes the stream.
 */
internal fun File.copyInputStreamToFile(inputStream: InputStream) {
    // Both streams are closed even if the copy throws.
    inputStream.use { input ->
        outputStream().use { output -> input.copyTo(output) }
    }
}
