/*
 * Checks a pair of int arrays before sending a GET request, and stops the load with an exception
 * when their first values differ. The arrays come from a static field of a class found through
 * ReflectionLookup.Resolver, or from a fresh reflective call that also writes that field and a
 * timestamp. When the two values differ, it collects the results of two more reflective calls,
 * builds an IntegrityReport and throws. Only after the check passes does it call
 * ApiClient.request, and request failures go to CrashReporter instead of being thrown.
 */
package com.prirero.android.models.block

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.ArrayList
import o.ApiClient
import o.CrashReporter
import o.IntegrityReport
import o.ReflectionLookup
import o.ReportType

class LazyLoadAction(
    private val eventApiClient: ApiClient,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {
    suspend fun load() {
        // The check values are reused until they are missing or older than 1926 ms
        val cacheValid = try {
            // The long in the static field RemoteActionCompatParcelizer is compared with
            // elapsedRealtime, and -1 counts as no stored time. For example, a stored 10000 is
            // still valid at time 11000, because 10000 + 1926 is greater than or equal to 11000,
            // but not at 12000.
            val l3 = (ReflectionLookup.Resolver.resolve(
                (55580 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                14 - Color.argb(0, 0, 0, 0),
                132 - KeyEvent.getDeadChar(0, 0)
            ) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
            l3 != -1L && l3 + 1926L >= (Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure, such as a missing class or field or a wrong type, becomes a
            // RuntimeException with no cause, so load() fails before any request is made.
            throw RuntimeException()
        }
        val i: Array<*>? = if (cacheValid) {
            (ReflectionLookup.Resolver.resolve(
                (55580 - View.resolveSize(0, 0)).toChar(),
                View.MeasureSpec.getMode(0) + 14,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 132
            ) as Class<*>).getField("write").get(null) as Array<*>
        } else {
            // The application comes from ActivityThread.currentApplication. If it is null, i
            // becomes null, the check is skipped and the request still goes out.
            var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                null
            } else {
                // The identity hash of this action, the context and the number 4 are the arguments
                // of the reflective call.
                val identityHashCode = System.identityHashCode(this)
                val values = try {
                    Class.forName("o.ComposableLambdaImpl\$invoke\$1").getMethod(
                        "RemoteActionCompatParcelizer", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                    ).invoke(null, context, identityHashCode, 4) as Array<*>
                } catch (cause: Throwable) {
                    // This unwraps the exception thrown by the invoked method, so the callee's own
                    // exception reaches the caller instead of its reflective wrapper.
                    throw cause.cause ?: cause
                }
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val complexToFloat = TypedValue.complexToFloat(0)
                (ReflectionLookup.Resolver.resolve(
                    ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 55579).toChar(),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 15,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 132
                ) as Class<*>).getField("write").set(null, values)
                // The elapsedRealtime reading is taken after the new values are stored, and is
                // then written to the RemoteActionCompatParcelizer field of the resolved class.
                val l2 = try {
                    Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
                (ReflectionLookup.Resolver.resolve(
                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 55579).toChar(),
                    15 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                    133 - (if (globalActionKeyTimeout1 < 0L) -1 else if (globalActionKeyTimeout1 == 0L) 0 else 1)
                ) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, l2)
                values
            }
        }
        if (i != null) {
            // The first int of element 1 is the expected value and the first int of element 0 is
            // the actual value. An array of another shape fails here with a cast or index error.
            val expected = (i[1] as IntArray)[0]
            val actual = (i[0] as IntArray)[0]
            if (actual != expected) {
                // This list holds, in order, the results of read and of
                // AudioAttributesCompatParcelizer, each called with the same array i.
                val list: MutableList<Any?> = ArrayList()
                list.add(try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ReflectionLookup.Resolver.resolve(
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        35 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        1330 - ExpandableListView.getPackedPositionGroup(0L)
                    ) as Class<*>).getMethod(
                        "read", Array<Any>::class.java
                    ).invoke(null, i)
                } catch (cause: Throwable) {
                    throw cause.cause ?: cause
                })
                list.add(try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ReflectionLookup.Resolver.resolve(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        TextUtils.indexOf("", '0') + 35,
                        1331 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod(
                        "AudioAttributesCompatParcelizer", Array<Any>::class.java
                    ).invoke(null, i)
                } catch (cause: Throwable) {
                    throw cause.cause ?: cause
                })
                // The report is built with ReportType.MISMATCH but is not kept. The exception
                // message is the actual value, so actual 7 against expected 9 throws
                // RuntimeException("7").
                IntegrityReport(actual, expected, ReportType.MISMATCH, list)
                throw RuntimeException(actual.toString())
            }
        }

        // The response is discarded, and any Exception from the request is passed to CrashReporter
        // instead of ending load().
        try {
            eventApiClient.request("GET", endpoint, headers = additionalHeaders, useCache = cache)
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }
}
