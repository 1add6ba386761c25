/*
 * Reads the fragment's output as epoch seconds and, only when the device time zone setting is on,
 * adds the event zone's offset and subtracts the phone zone's, the reverse of
 * ToLocalSecondsFunction; otherwise the value is written unchanged.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import common.CompiledTemplate
import common.Init
import common.TemplateEngine
import common.TimeZoneSettings

import org.joda.time.DateTimeZone

internal class ToEventSecondsFunction : TemplateEngine.TemplateFunction {
    override fun execute(fragment: CompiledTemplate.Fragment, data: Any?, writer: Writer) {
        val input = StringWriter()
        fragment.render(input)
        // Parsed as Long, unlike ToLocalSecondsFunction; a non-numeric input writes nothing.
        val seconds = input.toString().toLongOrNull() ?: return

        var millis = TimeUnit.SECONDS.toMillis(seconds)

        // Example: event offset +2 h, phone offset −5 h, input 3600 gives 3600 + 7200 + 18000 =
        // 28800.
        if (TimeZoneSettings.useDeviceTimeZone()) {
            val event = Init.getInstance().event
            millis += event.timeZone.getOffset(millis)

            val phoneTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
            millis -= phoneTimeZone.getOffset(millis)
        }

        writer.write(TimeUnit.MILLISECONDS.toSeconds(millis).toString())
    }
}
