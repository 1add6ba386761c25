package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

class StreamUrlUtils {
    companion object UrlRewriter {
        @JvmStatic
        fun rewrite(url: String): String {
            val eventContext = EventContext.getInstance()
            // Without an event there is nothing to build from, so the input is returned as is.
            if (eventContext.event == null) {
                return url
            }
            if (url.startsWith("https://") || url.startsWith("http://")) {
                return url
            }

            // For example, "cdn1/abc/seg5.ts" gives cdnUrl "cdn1" and indexFilename "seg5.ts", and
            // middle segments are dropped. A URL without "/" yields the whole string for both, and
            // an empty URL yields two empty strings.
            val breadcrumbs = url.split("/")
            val cdnUrl = breadcrumbs.firstOrNull().orEmpty()
            val indexFilename = breadcrumbs.lastOrNull().orEmpty()
            // The event checked above is read again here, and its nodeUrl and eid fields are
            // passed on.
            val nodeUrl = eventContext.event!!

            // The URL builder class is resolved at runtime and its methods are called by name.
            return if (indexFilename == "index.m3u8") {
                // The order nodeUrl, eid, cdnUrl matches the three String parameters of
                // AudioAttributesCompatParcelizer. The filename is omitted because it is always
                // index.m3u8 here.
                val arguments = arrayOf<Any?>(nodeUrl.nodeUrl, nodeUrl.eid, cdnUrl)
                try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    (ClassLookup.find(
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        33 - elapsedCpuTime.compareTo(0L),
                        TextUtils.getCapsMode("", 0, 0)
                    ) as Class<*>)
                        .getMethod(
                            "AudioAttributesCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                        .invoke(null, *arguments) as String
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException,
                    // so rethrowing the cause surfaces the original error. Failures without a
                    // cause are rethrown unchanged.
                    throw e.cause ?: e
                }
            } else {
                // This branch adds the filename as a fourth argument for the four-String
                // IconCompatParcelizer method.
                val arguments = arrayOf<Any?>(nodeUrl.nodeUrl, nodeUrl.eid, cdnUrl, indexFilename)
                try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    (ClassLookup.find(
                        (1 - scrollFriction.compareTo(0f)).toChar(),
                        33 - elapsedRealtimeNanos.compareTo(0L),
                        -16777216 - Color.rgb(0, 0, 0)
                    ) as Class<*>)
                        .getMethod(
                            "IconCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java
                        )
                        .invoke(null, *arguments) as String
                } catch (e: Throwable) {
                    // This unwraps exceptions the same way as the index.m3u8 branch.
                    throw e.cause ?: e
                }
            }
        }
    }
}
