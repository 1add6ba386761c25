package app

import android.content.res.Resources
import common.ErrorLogger

/** Logs [message] through [ErrorLogger]. */
fun logMessage(message: String) = ErrorLogger.logMessage(message)

/** Logs [message] as a warning through [ErrorLogger]. */
fun logWarning(message: String) = ErrorLogger.logWarning(message)

/** This many dp in pixels, by the display's density. */
fun Int.toPixels(): Float = this * Resources.getSystem().displayMetrics.density
