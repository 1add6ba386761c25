/*
 * Builds the template helpers under the names RenderValues asks for, and supplies the few services
 * its rendering needs. Each factory function wraps a fresh lambda object in NamedHelper.
 * NamedHelper forwards the helper's execute call unchanged to the lambda's call, so one class
 * adapts every lambda. The remaining declarations are small accessors: the static text lookup, a
 * new JSON converter per call, the active event when there is one, and an event's remote database
 * name.
 */
package com.prirero.android.utils

import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import o.LocalizedTranslator
import o.EventApiClient
import shared.JsonConverter
import shared.TemplateNode
import shared.TemplateRenderer
import java.io.Writer

// The template helpers RenderValues puts in every context, under the names it creates them by:
// each is the helper class of this package that does the job.
private class NamedHelper(private val function: TemplateRenderer.Lambda) : TemplateRenderer.Helper() {
    /**
     * Section, context and writer pass through untouched; whatever the lambda writes to the writer
     * is the helper's output.
     */
    override fun execute(section: TemplateNode.Section, context: Any?, writer: Writer) = function.call(section, context, writer)
}

/**
 * Each call creates a new helper around a new lambda, so no instance is shared between calls.
 */
internal fun CustomHelper(): TemplateRenderer.Helper = NamedHelper(IconValue())
internal fun DayStartTsHelper(): TemplateRenderer.Helper = NamedHelper(DayStartTimestamp())
internal fun DateFmtHelper(): TemplateRenderer.Helper = NamedHelper(DateFromPattern())
internal fun DayMonthTimeHelper(): TemplateRenderer.Helper = NamedHelper(FormattedDate())
internal fun DoNotRenderHelper(): TemplateRenderer.Helper = NamedHelper(RawValue())
internal fun EmptyHelper(): TemplateRenderer.Helper = NamedHelper(EmptyTemplate())
internal fun EqualsToHelper(): TemplateRenderer.Helper = NamedHelper(EqualsTo())
internal fun EvalHelper(): TemplateRenderer.Helper = NamedHelper(Eval())
internal fun GreaterThanHelper(): TemplateRenderer.Helper = NamedHelper(RenderValues30())
internal fun GreaterThanOrEqualToHelper(): TemplateRenderer.Helper = NamedHelper(RenderValues29())
internal fun JsonBooleanHelper(): TemplateRenderer.Helper = NamedHelper(JsonBoolean())
internal fun JsonEscapeHelper(): TemplateRenderer.Helper = NamedHelper(JsonEscape())
internal fun LessThanHelper(): TemplateRenderer.Helper = NamedHelper(LessThanFunction())
internal fun LessThanOrEqualToHelper(): TemplateRenderer.Helper = NamedHelper(RenderValues4())
internal fun MonthDayYearHelper(): TemplateRenderer.Helper = NamedHelper(MonthDayYearFunction())
internal fun NotEmptyHelper(): TemplateRenderer.Helper = NamedHelper(NotEmptyFunction())
internal fun RemoveLastCharacterHelper(): TemplateRenderer.Helper = NamedHelper(TrimLastCharacter())
internal fun ShortTimeHelper(): TemplateRenderer.Helper = NamedHelper(ShortTime())
internal fun ToDeviceTsHelper(): TemplateRenderer.Helper = NamedHelper(ToLocalSecondsFunction())
internal fun ToEventTsHelper(): TemplateRenderer.Helper = NamedHelper(ToEventSecondsFunction())
internal fun ToJsonHelper(): TemplateRenderer.Helper = NamedHelper(ToJson())
internal fun TrStaticHelper(): TemplateRenderer.Helper = NamedHelper(ProcessedValue())
internal fun UrlEscapeHelper(): TemplateRenderer.Helper = NamedHelper(UrlEncode())
internal fun UrlUnescapeHelper(): TemplateRenderer.Helper = NamedHelper(UrlDecode())
internal fun WeekdayDayMonthHelper(): TemplateRenderer.Helper = NamedHelper(WeekdayDayMonth())

/** What the trstatic and custom helpers write: static texts translated, icon names as they are. */
internal object TemplateFormatter {
    // Looks the key up through the translator's single instance on every call; nothing is cached
    // here.
    fun format(key: String): String = LocalizedTranslator.getInstance().findStatic(key)

    fun icon(name: String): String = name
}

/**
 * Lets RenderValues code write RenderValues.formatter; every access returns the same object.
 */
internal val RenderValues.Companion.formatter: TemplateFormatter get() = TemplateFormatter

// What RenderValues reads of the app's services and the active event.
internal fun Injection.jsonConverter(): JsonConverter = JsonConverter()

/**
 * Null whenever hasEvent is false, so reading activeEvent never touches event while none is set.
 */
internal val EventApiClient.activeEvent: PrireRoEvent? get() = if (hasEvent()) event else null

/** The name of the event's main database on its node server. */
internal val PrireRoEvent.remoteDbName: String get() = "dbnode-ev-$eid"
