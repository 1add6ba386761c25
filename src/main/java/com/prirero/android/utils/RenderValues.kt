/*
 * Builds a string-keyed map of values and template helpers for a TemplateRenderer to look up while
 * it renders. A new instance is filled in its constructor. Caller entries go in first, then the
 * shared globalValues, then event, network and device data and helper objects under fixed keys,
 * and finally the map itself under "prirero". The helpers live in transient fields. Some are set
 * by field initializers and the rest by initRenderers, and all of them must exist before
 * fillValues stores them. Overriding get refreshes the timestamp and orientation entries on each
 * lookup. The companion keeps process-wide globals that only instances built later copy in.
 */
package com.prirero.android.utils

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import common.ErrorLogger as AppLog
import shared.AppServices
import shared.ClassLookup
import shared.CodecLookup
import shared.DecodeState
import shared.DeviceInfo
import shared.JsonConverter
import shared.LocaleUtils
import shared.NetworkState
import shared.TemplateNode
import shared.TemplateRenderer
import org.joda.time.format.DateTimeFormat
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.io.Writer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * Insertion order is kept, and a later put for an existing key replaces its value without moving
 * it. Java deserialization does not run these constructors or the field initializers, so the
 * transient helper fields stay null in a deserialized instance.
 */
open class RenderValues : LinkedHashMap<String, Any?>, Serializable {

    /**
     * Sets up the helpers and then fills the values; no caller entries are added.
     */
    constructor() : super() {
        initRenderers()
        fillValues()
    }

    /**
     * Caller entries are copied before fillValues, so any key that fillValues or globalValues also
     * sets is overwritten by them. A null filler is treated like an empty map.
     */
    constructor(filler: Map<String, Any?>?) : super() {
        initRenderers()
        if (filler != null) super.putAll(filler)
        fillValues()
    }

    /**
     * Kotlin runs these initializers before the constructor body, so fields with an initializer
     * already hold their helper when initRenderers and fillValues run.
     */
    @Transient
    private var customHelper: TemplateRenderer.Helper? = CustomHelper()

    @Transient
    private var dayStartTsHelper: TemplateRenderer.Helper? = DayStartTsHelper()

    @Transient
    private var dateFmtHelper: TemplateRenderer.Helper? = DateFmtHelper()

    @Transient
    private var emptyHelper: TemplateRenderer.Helper? = EmptyHelper()

    @Transient
    private var equalsToHelper: TemplateRenderer.Helper? = EqualsToHelper()

    @Transient
    private var evalHelper: TemplateRenderer.Helper? = EvalHelper()

    @Transient
    private var greaterThanHelper: TemplateRenderer.Helper? = GreaterThanHelper()

    @Transient
    private var greaterThanOrEqualToHelper: TemplateRenderer.Helper? = GreaterThanOrEqualToHelper()

    @Transient
    private var jsonBooleanHelper: TemplateRenderer.Helper? = JsonBooleanHelper()

    @Transient
    private var jsonEscapeHelper: TemplateRenderer.Helper? = JsonEscapeHelper()

    /**
     * Remains null until initRenderers assigns it, which must happen before fillValues reads the
     * field.
     */
    @Transient
    private var jsonUnescapeHelper: TemplateRenderer.Helper? = null

    @Transient
    private var lessThanHelper: TemplateRenderer.Helper? = null

    @Transient
    private var lessThanOrEqualToHelper: TemplateRenderer.Helper? = null

    @Transient
    private var monthDayYearHelper: TemplateRenderer.Helper? = null

    @Transient
    private var notEmptyHelper: TemplateRenderer.Helper? = null

    @Transient
    private var shortTimeHelper: TemplateRenderer.Helper? = null

    @Transient
    private var toDeviceTsHelper: TemplateRenderer.Helper? = null

    @Transient
    private var toEventTsHelper: TemplateRenderer.Helper? = null

    @Transient
    private var trInlineHelper: TemplateRenderer.Helper? = null

    @Transient
    private var trDataHelper: TemplateRenderer.Helper? = null

    @Transient
    private var trStaticHelper: TemplateRenderer.Helper? = null

    @Transient
    private var urlEscapeHelper: TemplateRenderer.Helper? = null

    @Transient
    private var urlUnescapeHelper: TemplateRenderer.Helper? = null

    @Transient
    private var weekdayDayMonthHelper: TemplateRenderer.Helper? = null

    @Transient
    private var dayMonthTimeHelper: TemplateRenderer.Helper? = null

    @Transient
    private var doNotRenderHelper: TemplateRenderer.Helper? = null

    @Transient
    private var removeLastCharacterHelper: TemplateRenderer.Helper? = null

    @Transient
    private var toJsonHelper: TemplateRenderer.Helper? = null

    /**
     * Assigns every helper field whose initializer is null. The three anonymous helpers capture
     * this instance so they can use renderToString, and they call the companion's translate.
     */
    private fun initRenderers() {
        jsonUnescapeHelper = object : TemplateRenderer.Helper() {
            // Renders the section body into a buffer, undoes JSON escapes on the text and writes
            // the result. It also undoes unicode escapes, through unescapeUnicode, when the text
            // contains the marker that the check below looks for.
            override fun execute(section: TemplateNode.Section, context: Any?, writer: Writer) {
                try {
                    val buffer = StringWriter()
                    section.render(buffer)
                    var escapedString = buffer.toString()
                    // Quote escapes are undone first, then doubled backslashes, then escaped
                    // slashes. For example, the text a\"b\\c\/d becomes a"b\c/d.
                    escapedString = escapedString.replace("\\\"", "\"")
                    escapedString = escapedString.replace("\\\\", "\\")
                    escapedString = escapedString.replace("\\/", "/")
                    escapedString = escapedString.replace("", "")
                    escapedString = escapedString.replace("", "")
                    escapedString = escapedString.replace("", "")
                    escapedString = escapedString.replace("", "")
                    escapedString = escapedString.replace("", "")
                    if (escapedString.contains(""))
                        escapedString = unescapeUnicode(escapedString)
                    writer.write(escapedString)
                } catch (e: Exception) {
                    // Any failure while rendering or unescaping is logged and swallowed. Because
                    // writer.write comes last, the section then contributes nothing to the output.
                    AppLog.exception(e)
                }

            }
        }
        lessThanHelper = LessThanHelper()
        lessThanOrEqualToHelper = LessThanOrEqualToHelper()
        monthDayYearHelper = MonthDayYearHelper()
        notEmptyHelper = NotEmptyHelper()
        shortTimeHelper = ShortTimeHelper()
        toDeviceTsHelper = ToDeviceTsHelper()
        toEventTsHelper = ToEventTsHelper()
        trInlineHelper = object : TemplateRenderer.Helper() {
            @Throws(IOException::class)
            override fun execute(section: TemplateNode.Section, context: Any?, writer: Writer) {
                val escapedString = renderToString(section)
                var result: String
                try {
                    // translate ignores the values argument; the result depends only on the filter
                    // and the context.
                    result = translate(this@RenderValues, escapedString, context)
                } catch (ex: IllegalStateException) {
                    result = ""
                }

                writer.write(result)
            }
        }
        trDataHelper = object : TemplateRenderer.Helper() {
            @Throws(IOException::class)
            override fun execute(section: TemplateNode.Section, context: Any?, writer: Writer) {
                // just don't render brackets
                var escapedString = section.source()
                if (escapedString.contains("{") || escapedString.contains("}"))
                    escapedString = escapedString.replace("{", "").replace("}", "")
                var result: String
                try {
                    result = translate(this@RenderValues, escapedString, context)
                } catch (ex: IllegalStateException) {
                    // When the path is missing from the context, the rendered section is written
                    // instead of an empty string, unlike trInlineHelper.
                    result = renderToString(section)
                }

                writer.write(result)
            }
        }
        trStaticHelper =
                TrStaticHelper()
        urlEscapeHelper =
                UrlEscapeHelper()

        urlUnescapeHelper = UrlUnescapeHelper()

        weekdayDayMonthHelper = WeekdayDayMonthHelper()

        dayMonthTimeHelper =
                DayMonthTimeHelper()

        doNotRenderHelper =
                DoNotRenderHelper()

        removeLastCharacterHelper = RemoveLastCharacterHelper()

        toJsonHelper = ToJsonHelper()

    }

    companion object {

        /**
         * Fixed serialization id for this LinkedHashMap subclass.
         */
        private const val serialVersionUID = -274697925882625490L

        const val TAG = "RenderValues"

        /**
         * A single converter shared by all instances, obtained once when the companion is first
         * used.
         */
        @JvmField
        protected val jsonConverter: JsonConverter = AppServices.jsonConverter()

        /**
         * Computed once from the locale current when the companion initialises, so a later locale
         * change does not alter datePattern().
         */
        private val shortDatePattern = DateTimeFormat.patternForStyle("SS", LocaleUtils.locale()).replace("".toRegex(), "")

        /**
         * Shared by all instances and synchronized for single calls. Each new instance copies the
         * entries present when it is built, so later puts reach only instances built afterwards.
         */
        @JvmField
        val globalValues: MutableMap<String, Any?> = Collections.synchronizedMap(HashMap<String, Any?>())
        /**
         * Supplies the application context, tablet flag and device fields read by get and
         * fillValues.
         */
        private var deviceInfo = DeviceInfo.INSTANCE
        /**
         * Attached to the person map by putPersonValues only when it holds at least one entry.
         */
        private val extraValues = HashMap<String, Any?>()

        internal fun datePattern(): String {
            return shortDatePattern
        }

        internal fun unescapeUnicode(escapedString: String): String {
            return replaceUnicodeEscapes(escapedString)
        }

        /**
         * Any IllegalStateException for a missing key is passed to the caller, and each helper
         * picks its own fallback.
         */
        internal fun translate(values: RenderValues, filter: String, context: Any?): String {
            return resolveTranslation(filter, context)
        }

        @JvmStatic
        fun setEventValues(event: PrireRoEvent) {
            putGlobal("ip_address", NetworkState.ipAddress())
            putGlobal("cloudinstanceurl", event.nodeUrl)
            putGlobal("default_db", event.remoteDbName)
            putGlobal("couchbase_url", event.nodeUrl)
            val decoded = arrayOfNulls<Any>(1)
            decodeString((ViewConfiguration.getDoubleTapTimeout() shr 16) + 32789, charArrayOf(), decoded)
            // decodeString leaves its text in decoded[0]. It is cast to String and interned before
            // being used as the key.
            putGlobal((decoded[0] as String).intern(), event.eventSettings)
        }

        @JvmStatic
        fun putPersonValues(map: MutableMap<String, Any?>) {
            try {
                if (extraValues.size > 0) {
                    map.put("", extraValues)
                }


                putGlobal("activatedperson", map)
                putGlobal("actpax", map)
                putGlobal("pid", map.getOrDefault("", ""))
                putGlobal("activatedperson", map)
                putGlobal("actpax", map)
            } catch (e: Exception) {
                AppLog.exception(e)
            }

        }

        @JvmStatic
        fun putGlobal(key: String, value: Any?) {
            // Null values are accepted, and a repeated key replaces the earlier value.
            globalValues.put(key, value)
        }

        /**
         * A String context is returned as it is, whatever the filter. A Map context is searched by
         * the filter, and any other context yields an empty string. For example, with context
         * {a={b=x}}, the filter a.b returns x, while a.c throws IllegalStateException.
         */
        private fun resolveTranslation(filter: String?, context: Any?): String {

            if (context is String) return context
            if (context is Map<*, *>) {
                var value: Any?
                if (filter == null)
                    return ""

                if (!filter.contains(".")) {
                    // A filter without a dot is a direct key lookup in the context map.
                    value = context[filter]
                } else {
                    // Removes trailing empty segments, so a.b. becomes [a, b]. Leading or inner
                    // empty segments are kept and looked up as keys.
                    val filters = filter.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The walk starts from a copy of the context, and the copy is only read. A
                    // non-map value partway along the path makes the cast below throw
                    // ClassCastException.
                    value = HashMap(context)
                    for (mapKey in filters) {
                        // Stops at the first missing level, and the null that remains then
                        // triggers checkKeyPresent.
                        if (value == null) break
                        value = (value as Map<*, *>)[mapKey]
                    }
                }
                // Also throws when the key exists but maps to null.
                checkKeyPresent(value)
                if (value is Map<*, *>) {
                    // Nested maps are returned as JSON text, and a null result from the converter
                    // becomes an empty string.
                    return jsonConverter.toJson(value, false) ?: ""
                }
                // A found value that is neither a Map nor a String, such as a number, yields an
                // empty string rather than its text.
                return if (value is String)
                    value
                else
                    ""
            }
            return ""
        }

        private fun checkKeyPresent(value: Any?) {
            if (value == null)
                throw IllegalStateException("Translation hash misses required key")
        }


        /**
         * For each match in the original string, group 1 is parsed as a hexadecimal code. Every
         * occurrence of the match text, prefixed with a backslash and treated as a regex, is then
         * replaced by that character. Each replacement applies to the text already changed by
         * earlier ones.
         */
        private fun replaceUnicodeEscapes(s: String): String {
            val pattern = Pattern.compile("")
            val matcher = pattern.matcher(s)
            var result = s
            while (matcher.find()) {
                result = ("\\" + matcher.group(0)).toRegex().replace(result,
                        Character.toString(Integer.parseInt(matcher.group(1), 16).toChar()))
            }
            return result
        }

        private val decodeKey = -1769210739787211838L

        // Decodes the given characters through reflectively resolved steps and stores the text in out[0].
        private fun decodeString(seed: Int, chars: CharArray, out: Array<Any?>) {
            val state = DecodeState()
            state.seed = seed
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val c = chars[state.index]
                // Each character code is passed with the shared state to a reflectively found
                // static method that returns a Long.
                val args = arrayOf(c.toInt(), state, state)
                val firstLength = PointF.length(0.0f, 0.0f)
                val secondLength = PointF.length(0.0f, 0.0f)
                val longValue = try {
                    (CodecLookup.find(
                            ((if (firstLength > 0.0f) 1 else if (firstLength == 0.0f) 0 else -1) + 38088).toChar(),
                            (if (secondLength > 0.0f) 1 else if (secondLength == 0.0f) 0 else -1) + 48,
                            1072 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)) as Class<*>)
                            .getMethod("", Int::class.java, Any::class.java, Any::class.java).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // The invoked method's exception is unwrapped from its reflective wrapper, so
                    // callers see the original failure. Failures in the lookup itself are rethrown
                    // unchanged.
                    throw e.cause ?: e
                }
                // The returned Long is masked with a constant combination before it is stored at
                // the index read before the call.
                decoded[index] = longValue xor (decodeKey xor 0xd265ab9e52c8260L)
                val stepArgs = arrayOf(state, state)
                try {
                    (CodecLookup.find((ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                            36 - Gravity.getAbsoluteGravity(0, 0),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 1155) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, *stepArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass narrows each stored Long to a char through Int, which keeps the low
            // 16 bits. It uses a different step lookup to advance the index.
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = decoded[state.index].toInt().toChar()
                val stepArgs = arrayOf(state, state)
                try {
                    (CodecLookup.find(ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            java.lang.Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 36,
                            Color.green(0) + 1155) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java).invoke(null, *stepArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The caller reads the result from out[0]; nothing is returned.
            out[0] = String(result)
        }
    }


    /**
     * Collects the rendered section output into a string for the helpers that need text rather
     * than direct writing.
     */
    @Throws(IOException::class)
    private fun renderToString(section: TemplateNode.Section): String {
        val buffer = StringWriter()
        section.render(buffer)
        return buffer.toString()
    }

    /**
     * Every lookup first rewrites the three timestamp keys and the orientation, so a template
     * always sees current values. Timestamps are whole seconds; for example, 1234567890123 ms
     * becomes 1234567890. This also means a read changes the map.
     */
    override operator fun get(key: String): Any? {
        this@RenderValues.put("currenttimestamp", (System.currentTimeMillis() / 1000).toString())
        this@RenderValues.put("", (System.currentTimeMillis() / 1000).toString())
        this@RenderValues.put("unixtime", (System.currentTimeMillis() / 1000).toString())

        // Only portrait counts as portrait; every other orientation value is reported as
        // landscape.
        val orientation = if (deviceInfo.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            "portrait"
        else
            "landscape"
        this@RenderValues.put("deviceorientation", orientation)
        return super.get(key)
    }

    /**
     * When there is no active event, a warning is logged and nothing is added. The map then holds
     * only the caller entries and lacks globals, helpers and the self-reference.
     */
    private fun fillValues() {
        val event = AppServices.eventHolder().activeEvent

        if (event == null) {
            AppLog.warning("RenderValues is trying to initialize with a NULL active event!")
            return
        }

        val orientationString = if (deviceInfo.getApplicationContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            "portrait"
        else
            "landscape"
        val timestamp = System.currentTimeMillis() / 1000
        val appEid = event.eid
        val currentLang = LocaleUtils.systemLanguage()
        val eventUrl = event.nodeUrl
        val nodeApiUrl = event.nodeApiUrl
        // Tablets are reported as ipad and everything else as iphone, while the isandroid flag
        // below is true.
        val deviceType = if (deviceInfo.isTablet()) "ipad" else "iphone"

        // The following classes are resolved at runtime and called reflectively with the active event.
        try {
            (ClassLookup.find(TextUtils.getOffsetBefore("", 0).toChar(), 31 - MotionEvent.axisFromString(""), -1 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>).getMethod("MediaBrowserCompat\$ItemReceiver", PrireRoEvent::class.java).invoke(null, event)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Derived by concatenation; for example, base URL base with eid 7 gives base/dbnode-ev-7,
        // and the incoming variant gives base/dbnode-evinq-7.
        val eventDb = eventUrl + "/dbnode-ev-" + event.eid
        val eventInqDb = eventUrl + "/dbnode-evinq-" + event.eid

        val threadTime = SystemClock.currentThreadTimeMillis()
        // The result is stored as returned under nodeapievurl, with no type check.
        val nodeApiEvUrl = try {
            (ClassLookup.find((1 - threadTime.compareTo(-1L)).toChar(), TextUtils.getOffsetBefore("", 0) + 32, ViewConfiguration.getKeyRepeatDelay() shr 16) as Class<*>).getMethod("AudioAttributesImplApi26Parcelizer", PrireRoEvent::class.java).invoke(null, event)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // The result is stored under nodedbevinq.
        val nodeDbEvInq = try {
            (ClassLookup.find(View.getDefaultSize(0, 0).toChar(), TextUtils.lastIndexOf("", '0') + 33, -1 - KeyEvent.getModifierMetaStateMask().toByte()) as Class<*>).getMethod("AudioAttributesCompatParcelizer", PrireRoEvent::class.java).invoke(null, event)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        try {
            (ClassLookup.find(TextUtils.getOffsetBefore("", 0).toChar(), 31 + java.lang.Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), ViewConfiguration.getPressedStateDuration() shr 16) as Class<*>).getMethod("read", PrireRoEvent::class.java).invoke(null, event)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        var systemLang = currentLang
        if (TextUtils.isEmpty(systemLang)) systemLang = ""

        // Globals are copied before the fixed entries, so any global sharing a key with a put
        // below is replaced by it.
        super.putAll(globalValues)
        put("online", NetworkState.isOnline())
        put("appeid", appEid)
        put("app_build_date", deviceInfo.buildDate())
        put("app_branch", deviceInfo.branch())
        put("app_manifest", deviceInfo.manifest())
        put("app_theme", deviceInfo.theme())
        put("app_version", "2.19.1+1")
        // The timestamp is computed once here, and get refreshes it on each lookup.
        put("currenttimestamp", timestamp.toString())
        put("daymonthtime", dayMonthTimeHelper)
        put("daystartts", dayStartTsHelper)
        put("datefmt", dateFmtHelper)
        put("device_id", deviceInfo.deviceId())
        put("deviceorientation", orientationString)
        put("devicetype", deviceType)
        put("donotrender", doNotRenderHelper)
        put("", appEid)
        put("empty", emptyHelper)
        put("equals_to", equalsToHelper)
        put("eval", evalHelper)
        // Taken from the globals at build time, so it is null unless setEventValues ran earlier.
        put("event_db", globalValues["default_db"])
        put("greater_than", greaterThanHelper)
        put("greater_than_or_equal_to", greaterThanOrEqualToHelper)
        put("isandroid", true)
        put("isios", false)
        put("isipad", false)
        put("isiphone", false)
        put("isipod", false)
        put("isphone", !deviceInfo.isTablet())
        put("ispod", true)
        put("issod", false)
        put("istablet", deviceInfo.isTablet())
        put("jsonboolean", jsonBooleanHelper)
        put("jsonescape", jsonEscapeHelper)
        put("jsonunescape", jsonUnescapeHelper)
        put("less_than", lessThanHelper)
        put("less_than_or_equal_to", lessThanOrEqualToHelper)
        put("monthdayyear", monthDayYearHelper)
        put("nodeapievurl", nodeApiEvUrl)
        put("nodeapiurl", nodeApiUrl)
        put("nodedbev", eventUrl)
        put("nodedbevinq", nodeDbEvInq)
        put("nodedbevurl", eventUrl)
        put("nodehandlerurl", eventUrl)
        put("nodeurl", eventUrl)
        put("notempty", notEmptyHelper)
        put("remote_db_url", eventUrl)
        put("remote_main_db_url", eventDb)
        put("remote_main_incoming_db_url", eventInqDb)
        put("remote_node_host", eventUrl)
        put("removelastcharacter", removeLastCharacterHelper)
        put("shorttime", shortTimeHelper)
        put("screen_size", deviceInfo.screenSize())
        put("screen_aspect_type", deviceInfo.screenAspectType())
        put("systemlang", systemLang)
        put("todevicets", toDeviceTsHelper)
        put("toeventts", toEventTsHelper)
        put("tojson", toJsonHelper)
        put("", customHelper)
        put("trdata", trDataHelper)
        put("trinline", trInlineHelper)
        put("trstatic", trStaticHelper)
        put("urlunescape", urlUnescapeHelper)
        put("urlescape", urlEscapeHelper)
        put("weekdaydaymonth", weekdayDayMonthHelper)
        // The map stores a reference to itself, so templates can reach every value through this
        // key.
        put("prirero", this)
    }

}
