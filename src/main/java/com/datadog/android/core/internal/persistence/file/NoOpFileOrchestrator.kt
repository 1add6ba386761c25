/*
 * Hands out no files: the root directory, readable file and writable file are all null, and both
 * file lists are empty. Before returning, the readable-file lookup also runs a check. It reads a
 * timestamp and an Object array cached in static fields of a class obtained through
 * WorkInfo$State.AudioAttributesCompatParcelizer, and reloads the array through
 * o.onPreparePanel.IconCompatParcelizer when the timestamp is -1 or older than 2038 ms, storing
 * the array and then the new time back. It compares the first int of the array's first two
 * entries, and on a mismatch gathers two more values, passes everything to OverwritingInputMerger
 * and throws.
 */
package com.datadog.android.core.internal.persistence.file

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import o.NetworkType
import o.OverwritingInputMerger
import o.`WorkInfo$State`
import java.io.File
import kotlin.math.sign

internal class NoOpFileOrchestrator : FileOrchestrator {
    override fun getRootDir(): File? {
        return null
    }

    /*
     * Reads integrity state cached on a helper class, rebuilding it when it is missing or older than 2038 ms,
     * and throws when the two stored values disagree.
     */
    override fun getReadableFile(excludeFiles: Set<File>): File? {
        val state: Array<*>
        val needsRefresh = try {
            val cachedAt = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                (55580 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                14 - TextUtils.indexOf("", "", 0),
                Color.green(0) + 132
            ) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
            // A cached time of -1 counts as never loaded. Otherwise, with cachedAt 10000 and
            // elapsedRealtime 12100, 10000 + 2038 = 12038 < 12100, so the array is reloaded.
            cachedAt == -1L || cachedAt + 2038L < Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            // Any reflection failure here becomes a RuntimeException with no message or cause.
            throw RuntimeException()
        }
        if (!needsRefresh) {
            state = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                (TextUtils.indexOf("", "", 0) + 55580).toChar(),
                13 - ImageFormat.getBitsPerPixel(0),
                132 - TextUtils.getCapsMode("", 0, 0)
            ) as Class<*>).getField("write").get(null) as Array<*>
        } else {
            // ActivityThread.currentApplication is a hidden Android API read by reflection. When
            // it yields no context, the lookup returns null without running the comparison.
            var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return null
            }
            // The orchestrator's identity hash and the constant 4 are passed to the loader
            // together with the application context.
            val identityHashCode = System.identityHashCode(this)
            state = try {
                Class.forName("o.onPreparePanel")
                    .getMethod(
                        "IconCompatParcelizer",
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, context, identityHashCode, 4) as Array<*>
            } catch (e: Throwable) {
                // Rethrows the callee's own exception instead of the reflective wrapper when there
                // is one.
                throw e.cause ?: e
            }
            (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                (55580 - Color.red(0)).toChar(),
                14 - TextUtils.getCapsMode("", 0, 0),
                132 - View.combineMeasuredStates(0, 0)
            ) as Class<*>).getField("write").set(null, state)
            // The time is read after the new array is stored, so the 2038 ms window starts once
            // loading has finished.
            val refreshedAt = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                (View.getDefaultSize(0, 0) + 55580).toChar(),
                14 - View.MeasureSpec.getSize(0),
                132 - TextUtils.getOffsetAfter("", 0)
            ) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, refreshedAt)
        }
        // Both of the first two entries must be IntArray with at least one element, or a cast or
        // index exception is thrown.
        val referenceValue = (state[1] as IntArray)[0]
        val currentValue = (state[0] as IntArray)[0]
        if (currentValue != referenceValue) {
            val details = ArrayList<Any?>()
            val firstDetail = try {
                (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                    View.resolveSize(0, 0).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
                    TextUtils.indexOf("", "", 0) + 1330
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            details.add(firstDetail)
            val secondDetail = try {
                val length = PointF.length(0.0f, 0.0f)
                val uptimeMillis = SystemClock.uptimeMillis()
                (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    uptimeMillis.sign + 33,
                    1329 - android.os.Process.getGidForName("")
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            details.add(secondDetail)
            OverwritingInputMerger(currentValue, referenceValue, NetworkType.FLAG_512, details)
            // The exception message carries the current value.
            throw RuntimeException(currentValue.toString())
        }
        // When the two values are equal, the result matches the other lookups: no file.
        return null
    }

    override fun getWritableFile(dataSize: Int): File? {
        return null
    }

    override fun getFlushableFiles(): List<File> {
        return emptyList()
    }

    override fun getAllFiles(): List<File> {
        return emptyList()
    }
}
