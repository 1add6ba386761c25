package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

data class PipProperty(
    val duration: Long,
    val state: PictureInPictureEvent.State,
    val analyticsParams: Map<String, Any>?
) : AnalyticsEvent() {

    class Factory(private val formats: Set<Format>, private val schema: Schema, private val mapper: Mapper) : SerializerFactory {
        /**
         * Throws IllegalArgumentException for any format not in the set this factory was built
         * with.
         */
        override fun <T> create(
            name: String,
            type: Class<T>,
            format: Format,
            converter: Converter<T, ByteArray>
        ) = if (formats.contains(format)) {
            SerializerImpl(schema, name, format, converter, mapper)
        } else {
            throw IllegalArgumentException("$format is not supported byt this factory. Supported encodings are: $formats.")
        }
    }
}
