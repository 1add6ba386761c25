/*
 * Moves styled text between the Android clipboard and AnnotatedClipText, and also builds
 * trace-context propagation chains from tracer config. On write, each styled range is encoded into
 * a Parcel, Base64-encoded and attached as an Annotation span keyed
 * "androidx.compose.text.SpanStyle". On read, Annotation spans with that key are decoded back into
 * ranges with SpanStyleDecoder. The companion object turns the configured propagation styles into
 * an InjectorChain or ExtractorChain that runs its members in list order, and supplies ID parsing
 * and URL encoding helpers.
 */
package app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import com.datadog.opentracing.StringCachingBigInteger
import com.datadog.trace.api.Config
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Reading and writing both dereference clipboardManager with !!, so an instance made with the
 * no-argument constructor throws NullPointerException until the field is assigned.
 */
class AndroidClipboard : ClipboardContentSource {

    constructor()

    private constructor(clipboardManager: ClipboardManager) {
        this.clipboardManager = clipboardManager
    }

    /**
     * Resolves the clipboard system service from the given context once, at construction.
     */
    constructor(context: Context) {
        clipboardManager = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
    }

    @JvmField
    var clipboardManager: ClipboardManager? = null

    override fun readClip(): AnnotatedClipText? {
        // Returns null when there is no primary clip, when it has no items, or when the first
        // item's text is null; only the first item is ever read.
        val clip = clipboardManager!!.primaryClip ?: return null
        val plainText = if (clip.itemCount > 0) {
            clip.getItemAt(0)?.text
        } else {
            null
        } ?: return null
        // Non spanned ClipData
        if (plainText !is Spanned) {
            // Text without spans cannot carry annotations, so it comes back with no style ranges.
            return AnnotatedClipText(plainText.toString())
        }

        // Extract span styles stored as annotations
        val annotations = plainText.getSpans(
            0,
            plainText.length,
            Annotation::class.java
        )
        val ranges = mutableListOf<AnnotatedClipText.Range<SpanStyleData>>()
        for (annotation in annotations.indices) {
            val nextAnnotation = annotations[annotation]
            // Annotations under any other key are ignored; ranges keep the order getSpans
            // returned, with start and end taken from each span itself.
            if (nextAnnotation.key == "androidx.compose.text.SpanStyle") {
                val start = plainText.getSpanStart(nextAnnotation)
                val end = plainText.getSpanEnd(nextAnnotation)
                val style = SpanStyleDecoder(nextAnnotation.value).decode()

                ranges += AnnotatedClipText.Range(
                    item = style,
                    start = start,
                    end = end
                )
            }
        }
        return AnnotatedClipText(
            text = plainText.toString(),
            spans = ranges
        )
    }

    /**
     * Writes the text as a plain-text ClipData, so styles survive only as Annotation spans that
     * readClip recognises by their key.
     */
    override fun writeClip(text: AnnotatedClipText) {
        // With no spans the String is used as is, skipping all parcel work.
        val plainText = if (text.spans.isEmpty()) {
            text.text
        } else {
            val spannable = SpannableString(text.text)
            // One encoder is reused across all ranges, and its parcel is replaced for each range
            // below.
            val intermediaryParcel = SpanStyleCodec.Encoder()
            for (range in text.spans) {
                val item = range.item
                val start = range.start
                val end = range.end

                // Recycling the previous parcel and obtaining a fresh one makes each annotation
                // hold only its own range's attributes; without this, range two's bytes would
                // follow range one's in the same parcel.
                intermediaryParcel.parcel.recycle()
                intermediaryParcel.parcel = Parcel.obtain()

                // Each set attribute is written as a marker byte followed by its value
                with(intermediaryParcel) {
                    // Unspecified or null attributes are left out entirely, so a range whose only
                    // set attribute is the font weight yields just marker 3 followed by the weight
                    // int.
                    if (!Color.isEqual(item.color.value(), Color.unspecified())) {
                        parcel.writeByte(1) // Marker
                        parcel.writeLong(item.color.value())
                    }
                    if (!TextUnit.isEqual(item.background, TextUnit.unspecified())) {
                        parcel.writeByte(2) // Marker
                        write(item.background)
                    }
                    item.fontWeight?.let {
                        parcel.writeByte(3) // Marker
                        parcel.writeInt(it.weight)
                    }
                    item.fontStyle?.value?.let {int ->
                        parcel.writeByte(4) // Marker
                        // Font style is reduced to one byte: italic becomes 1, and normal or any
                        // other value becomes 0.
                        parcel.writeByte(
                            when {
                                FontStyle // Normal
                                    .isEqual(int, FontStyle.normal()) -> 0
                                FontStyle // Italic
                                    .isEqual(int, FontStyle.italic()) -> 1
                                else -> 0 // Normal default
                            }
                        )

                    }
                    item.fontSynthesis?.value?.let {int ->
                        parcel.writeByte(5) // Marker
                        // Font synthesis maps none to 0, all to 1, weight to 2 and style to 3; any
                        // other value also becomes 0.
                        parcel.writeByte(
                            when {
                                FontSynthesis
                                    .isEqual(int, FontSynthesis.none()) -> 0
                                FontSynthesis.// All
                                    isEqual(int, FontSynthesis.all()) -> 1
                                FontSynthesis.// Weight
                                    isEqual(int, FontSynthesis.weight()) -> 2
                                FontSynthesis.// Style
                                    isEqual(int, FontSynthesis.style()) -> 3
                                else -> 0 // None default
                            }
                        )
                    }
                    item.fontFamily?.let {
                        // Marker 6 comes before the family name written by writeString.
                        parcel.writeByte(6)
                        parcel.writeString(it)
                    }

                    if (!TextUnit.isEqual(item.decorationColor, TextUnit.unspecified())) {
                        parcel.writeByte(7) // Marker
                        write(item.decorationColor)
                    }

                    item.lineHeight?.let {
                        parcel.writeByte(8) // Marker
                        parcel.writeFloat(it.value)
                    }
                    item.shadowOffset?.let {
                        parcel.writeByte(9) // Marker
                        parcel.writeFloat(it.x)
                        parcel.writeFloat(it.y)
                    }
                    if (!Color.isEqual(item.shadowColor, Color.unspecified())) {
                        parcel.writeByte(10) // Marker
                        parcel.writeLong(item.shadowColor)
                    }
                    item.textAlign?.value?.let {
                        parcel.writeByte(11) // Marker
                        parcel.writeInt(it)
                    }
                    // The shadow writes its color, the x and y offsets and the blur radius in that
                    // order, and a decoder must read them back in the same order.
                    item.shadow?.let {
                        parcel.writeByte(12) // Marker
                        parcel.writeLong(it.color)
                        parcel.writeFloat(Offset.x(it.offset))
                        parcel.writeFloat(Offset.y(it.offset))
                        parcel.writeFloat(it.blurRadius)
                    }
                }

                // The parcel's raw bytes are Base64-encoded so they fit in the annotation's string
                // value; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                // styled range.
                spannable.setSpan(
                    Annotation(
                        "androidx.compose.text.SpanStyle",
                        Base64.encodeToString(
                            intermediaryParcel.parcel.marshall(),
                            Base64.DEFAULT
                        )
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        }

        // "plain text" is only the clip's label; the payload is the spanned or plain CharSequence
        // built above.
        clipboardManager!!.setPrimaryClip(
            ClipData.newPlainText("plain text", plainText)
        )
    }

    class InjectorChain(
        private val injectors: List<Injector>
    ) : Injector {
        /**
         * Every injector writes into the same carrier in list order; an empty list leaves the
         * carrier untouched.
         */
        override fun inject(closed: TraceSpanContext, referrer: InjectCarrier) {
            for (injector in injectors) {
                injector.inject(closed, referrer)
            }
        }
    }

    class ExtractorChain(
        private val extractors: List<Extractor>
    ) : Extractor {
        /**
         * Returns the first ExtractedContext found; otherwise the result is whatever the last
         * extractor returned, so a partial context from an earlier extractor is replaced by a
         * later null. With no extractors the result is null.
         */
        override fun extract(foreground: ExtractCarrier): PropagationContext? {
            var spanContext: PropagationContext? = null
            for (extractor in extractors) {
                spanContext = extractor.extract(foreground)
                // Stops at the first complete context
                if (spanContext is ExtractedContext) break
            }

            return spanContext
        }
    }

    interface Injector {
        fun inject(closed: TraceSpanContext, referrer: InjectCarrier)
    }

    interface Extractor {
        fun extract(foreground: ExtractCarrier): PropagationContext?
    }

    companion object {
        @JvmStatic
        fun createInjector(config: Config): Injector {
            val injectors = mutableListOf<Injector>()
            for (propagationStyle in config.propagationStylesToInject) {
                if (propagationStyle == Config.PropagationStyle.DATADOG) {
                    injectors.add(DatadogPropagation.Injector())
                } else if (propagationStyle == Config.PropagationStyle.B3) {
                    injectors.add(B3Propagation.Injector())
                } else if (propagationStyle == Config.PropagationStyle.HAYSTACK) {
                    injectors.add(HaystackPropagation.Injector())
                }
            }
            return InjectorChain(injectors)
        }

        @JvmStatic
        fun createExtractor(config: Config, tags: Map<String, String>): Extractor {
            val extractors = mutableListOf<Extractor>()
            for (propagationStyle in config.propagationStylesToExtract) {
                if (propagationStyle == Config.PropagationStyle.DATADOG) {
                    extractors.add(DatadogPropagation.Extractor(tags))
                } else if (propagationStyle == Config.PropagationStyle.B3) {
                    extractors.add(B3Propagation.Extractor(tags))
                } else if (propagationStyle == Config.PropagationStyle.HAYSTACK) {
                    extractors.add(HaystackPropagation.Extractor(tags))
                }
            }
            return ExtractorChain(extractors)
        }

        @JvmStatic
        internal fun parseId(string: String, radix: Int): BigInteger {
            val bigint: BigInteger = StringCachingBigInteger(string, radix)
            if (bigint.compareTo(TraceIdRange.TRACE_ID_MIN) < 0 || bigint.compareTo(TraceIdRange.TRACE_ID_MAX) > 0) {
                throw IllegalArgumentException("ID out of range, must be between 0 and 2^64-1, got: $string")
            }
            return bigint
        }

        @JvmStatic
        internal fun urlEncode(value: String): String {
            return try {
                URLEncoder.encode(value, "UTF-8")
            } catch (ex: UnsupportedEncodingException) {
                value
            }
        }

        @JvmStatic
        internal fun urlDecode(value: String): String {
            return try {
                URLDecoder.decode(value, "UTF-8")
            } catch (ex: UnsupportedEncodingException) {
                value
            }
        }
    }
}
