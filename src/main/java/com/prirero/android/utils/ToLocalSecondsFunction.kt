/*
 * Reads the fragment's output as seconds and, only when the device time zone setting is on,
 * subtracts the event zone's offset and adds the phone zone's, writing whole seconds; otherwise
 * the value is written unchanged.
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

internal class ToLocalSecondsFunction : TemplateEngine.TemplateFunction {
    override fun execute(fragment: CompiledTemplate.Fragment, data: Any?, writer: Writer) {
        val input = StringWriter()
        fragment.render(input)
        // Input must fit an Int; larger or non-numeric values write nothing.
        val seconds = input.toString().toIntOrNull()?.toLong() ?: return

        var millis = TimeUnit.SECONDS.toMillis(seconds)

        // Example: event offset +2 h, phone offset −5 h, input 28800 gives 28800 − 7200 − 18000 =
        // 3600.
        if (TimeZoneSettings.useDeviceTimeZone()) {
            val event = Init.getInstance().event
            millis -= event.timeZone.getOffset(millis)

            val phoneTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
            millis += phoneTimeZone.getOffset(millis)
        }

        writer.write(TimeUnit.MILLISECONDS.toSeconds(millis).toString())
    }
}
