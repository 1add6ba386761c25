package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import retrofit2.Converter

// The parts callers reach on the event API client under its other names (ApiClient, ApiRepository,
// EventMapper, DataRepository, EventRepository): the JSON mapper, the converter factory and the
// active event, all held by ViewEventMapper.

fun ViewEventMapper.Companion.objectMapper(): ObjectMapper = objectMapper

fun ViewEventMapper.Companion.jsonMapper(): ObjectMapper = objectMapper

val ViewEventMapper.Companion.jacksonConverter: ObjectMapper get() = objectMapper

fun ViewEventMapper.Companion.converterFactory(): Converter.Factory = converterFactory

val ViewEventMapper.activeEvent: PrireRoEvent get() = event

internal fun List<*>.normalizeRows(): List<Any?> = ViewEventMapper.flattenRows(this)
