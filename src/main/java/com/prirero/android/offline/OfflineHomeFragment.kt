/*
 * Shows the offline home screen as a Compose view inside a fragment, but first runs a startup
 * check that compares two values from a state array and throws when they differ. That array and a
 * time stamp are cached in static fields of classes reached through reflection, and the array is
 * reloaded when the stamp is unset or older than a fixed window. The companion rebuilds the names
 * of those classes, fields and methods at run time from byte and char tables and a key, and its
 * decodeNavKey runs a 16-round block decoder to produce the lookup key of the home navigation
 * document. When connectivity later turns to Connected, the fragment navigates home and clears the
 * back stack; until then, rows open offline screens above it. A view event is sent to analytics
 * each time the fragment resumes.
 */
package com.prirero.android.offline

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import o.HomeNavigation
import o.`WorkInfo$State`
import o.setProgressAsync
import o.setUsed
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import app.ConnectionState
import app.Injection
import com.prirero.android.NavDirectionsType
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import o.AnalyticsTracker
import o.LocalizedTranslator
import shared.OfflineHomeViewModel

/**
 * Offline home fragment.
 */
class OfflineHomeFragment : CoreFragment() {

    /**
     * The view model is scoped to this fragment and built by its own Factory, so it outlives
     * configuration changes but not the fragment itself.
     */
    private val viewModel: OfflineHomeViewModel by viewModels {
        OfflineHomeViewModel.Factory()
    }

    override fun onResume() {
        super.onResume()
        val tracker = AnalyticsTracker.getInstance()
        // One view event is built on every resume, and an event that fails validate is dropped
        // rather than tracked.
        val event: Event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        if (AnalyticsTracker.validate(event)) {
            tracker.track(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Loads the integrity state (refreshing it when missing or stale) and aborts when its two values differ
        run integrity@{
            // state is either the cached array or a freshly loaded one; a null Context returns
            // from the whole integrity run, which skips the comparison below.
            val state: Array<Any?> = run loadState@{
                // readCache yields true when the cached state must be reloaded; any reflection
                // failure inside it becomes a bare RuntimeException that ends onCreateView.
                val refresh = run readCache@{
                    try {
                        val holderChar = (ExpandableListView.getPackedPositionType(0L) + 55580).toChar()
                        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        // The helper's result is used as a Class, and its static fields hold the
                        // cached stamp and state.
                        val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                            holderChar,
                            15 - actionKeyTimeout.compareTo(0L),
                            ExpandableListView.getPackedPositionType(0L) + 132
                        ) as Class<*>
                        // The stamp field's name is decoded from the table byte first and that
                        // byte minus one second; the state field uses the same two seeds in the
                        // reverse order, and that order alone tells the two names apart.
                        val nameStart = fieldNameBytes[14]
                        val nameEnd = (nameStart - 1).toByte()
                        val storedStamp = holder.getField(
                            decodeFieldName(nameStart.toInt(), nameEnd.toInt(), nameEnd.toInt())
                        ).getLong(null)
                        // -1 marks a stamp that was never written, so the first pass always
                        // reloads.
                        if (storedStamp == -1L) {
                            return@readCache true
                        }
                        // The cache stays fresh for 1878 units of the decoded clock: a stamp of
                        // 1000 is valid while the clock reads up to 2878 and forces a reload at
                        // 2879.
                        val validUntil = storedStamp + 1878L
                        val clockOut = arrayOfNulls<Any>(1)
                        decodeChars(
                            charArrayOf(),
                            true,
                            3 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                            23 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                            123 - Color.green(0),
                            clockOut
                        )
                        // Class and method names come back through one-element out arrays; the
                        // clock method is static and takes no arguments, so invoke is given null.
                        val clock = Class.forName(clockOut[0] as String)
                        val nowOut = arrayOfNulls<Any>(1)
                        decodeChars(
                            charArrayOf(),
                            true,
                            View.combineMeasuredStates(0, 0) + 5,
                            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 14,
                            126 - MotionEvent.axisFromString(""),
                            nowOut
                        )
                        if (validUntil < (clock.getDeclaredMethod(nowOut[0] as String).invoke(null) as Long)) {
                            return@readCache true
                        }
                        false
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                }
                // On a fresh cache the stored array is returned as is, and nothing below runs.
                if (!refresh) {
                    val holderChar = (55579 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                        holderChar,
                        15 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        132 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                    val nameBytes = fieldNameBytes
                    val nameStart = (nameBytes[14] - 1).toByte()
                    val nameEnd = nameBytes[14]
                    @Suppress("UNCHECKED_CAST")
                    return@loadState holder.getField(
                        decodeFieldName(nameStart.toInt(), nameEnd.toInt(), nameEnd.toInt())
                    ).get(null) as Array<Any?>
                }
                // On the reload path, a Context comes from a static no-argument method of a
                // decoded class and is then narrowed to its application context.
                val contextHolderOut = arrayOfNulls<Any>(1)
                val convertedDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                decodeChars(
                    charArrayOf(),
                    false,
                    View.MeasureSpec.getSize(0) + 5,
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 26,
                    123 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    contextHolderOut
                )
                val contextHolder = Class.forName(contextHolderOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(),
                    true,
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 13,
                    18 - (if (convertedDegrees > 0.0) 1 else if (convertedDegrees == 0.0) 0 else -1),
                    ExpandableListView.getPackedPositionType(0L) + 130,
                    contextMethodOut
                )
                var context = contextHolder.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the check is skipped entirely and the view is still built.
                if (context == null) {
                    return@integrity
                }
                // The first reflected call receives this fragment and returns an Int that is
                // passed on to the loader.
                val instanceCode = try {
                    val args = arrayOf<Any?>(this)
                    val classStart = reflectionNameBytes[25]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(classStart.toInt(), classStart.toInt(), classStart.toInt(), classOut)
                    val checker = Class.forName(classOut[0] as String)
                    val methodStart = reflectionNameBytes[25]
                    val methodValue = reflectionNameBytes[9]
                    val methodOffset = (-reflectionNameBytes[31]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(methodStart.toInt(), methodValue.toInt(), methodOffset.toInt(), methodOut)
                    checker.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The loader is a static method taking a decoded type and two ints. It is called
                // with the context, the code above and 4, and its result must be an array whose
                // first two entries are IntArrays.
                val freshState = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = instanceCode
                    args[0] = context
                    val providerOffset = classNameBytes[24]
                    val providerLength = classNameBytes[20]
                    val provider = Class.forName(
                        decodeClassName(providerOffset.toInt(), providerLength.toInt(), providerLength.toInt())
                    )
                    val methodOffset = classNameBytes[20]
                    val methodLength = classNameBytes[24]
                    val providerMethod = decodeClassName(methodOffset.toInt(), methodLength.toInt(), methodLength.toInt())
                    // getMethod only finds the loader when these parameter types match its
                    // declaration exactly: the first type is decoded, and the other two are
                    // primitive int.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeLength = reflectionNameBytes[9]
                    val typeValue = (-reflectionNameBytes[32]).toByte()
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeReflectionName(typeLength.toInt(), typeValue.toInt(), 37, typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    provider.getMethod(providerMethod, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The fresh array is written to the state field before the stamp, so if the clock
                // read below fails, the new state is left next to the old stamp.
                val threadMillis = SystemClock.currentThreadTimeMillis()
                val stateHolderChar = (55581 - threadMillis.compareTo(-1L)).toChar()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val stateHolder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                    stateHolderChar,
                    14 - KeyEvent.getDeadChar(0, 0),
                    zoomControlsTimeout.compareTo(0L) + 131
                ) as Class<*>
                val nameBytes = fieldNameBytes
                val stateNameStart = (nameBytes[14] - 1).toByte()
                val stateNameEnd = nameBytes[14]
                stateHolder.getField(
                    decodeFieldName(stateNameStart.toInt(), stateNameEnd.toInt(), stateNameEnd.toInt())
                ).set(null, freshState)
                // The stamp is read right after the load, so the 1878-unit window counts from this
                // moment.
                val currentStamp = try {
                    val clockOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        true,
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 3,
                        21 - TextUtils.lastIndexOf("", '0', 0),
                        ExpandableListView.getPackedPositionGroup(0L) + 123,
                        clockOut
                    )
                    val clock = Class.forName(clockOut[0] as String)
                    val minVolume = AudioTrack.getMinVolume()
                    val nowOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        true,
                        TextUtils.indexOf("", "", 0, 0) + 5,
                        15 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                        (android.os.Process.myTid() shr 22) + 127,
                        nowOut
                    )
                    clock.getDeclaredMethod(nowOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                    (ExpandableListView.getPackedPositionType(0L) + 55580).toChar(),
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 14,
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 132
                ) as Class<*>
                val stampNameStart = fieldNameBytes[14]
                val stampNameEnd = (stampNameStart - 1).toByte()
                stampHolder.getField(
                    decodeFieldName(stampNameStart.toInt(), stampNameEnd.toInt(), stampNameEnd.toInt())
                ).set(null, currentStamp)
                freshState
            }
            // Index 1 holds the expected value and index 0 the actual one, each as the first
            // element of an IntArray; a missing or wrongly typed entry fails here with a cast or
            // index exception.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            // On a mismatch, two static methods of a decoded class, read and
            // AudioAttributesCompatParcelizer, each receive the whole state array and their
            // results are collected; a RuntimeException then ends onCreateView.
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val args = arrayOf<Any?>(state)
                    val reporterChar = Color.alpha(0).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                        reporterChar,
                        uptimeMillis.compareTo(0L) + 33,
                        1330 - View.MeasureSpec.getMode(0)
                    ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(state)
                    val reporterChar = View.combineMeasuredStates(0, 0).toChar()
                    val reporterLength = TextUtils.getCapsMode("", 0, 0) + 34
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (`WorkInfo$State`.AudioAttributesCompatParcelizer(
                        reporterChar,
                        reporterLength,
                        1330 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                // The message is the actual value as decimal text, for example "42" when
                // state[0][0] is 42.
                throw RuntimeException(actual.toString())
            }
        }

        // The ComposeView is built on the fragment's context and is returned as the fragment's
        // whole view.
        val composeView = ComposeView(requireContext())

        // Once the connection is back, the event's home replaces this screen and everything below it.
        Injection.getConnectivityMapper().state
            .drop(1)
            .filter { state -> state == ConnectionState.Connected }
            .onEach { _ ->
                    val navController = NavHostFragment.findNavController(this@OfflineHomeFragment)
                    // This is only reached for a Connected value that follows the first emission,
                    // because drop(1) discards the first one; a screen that is already connected
                    // when collection starts does not navigate. Collection runs in the view
                    // lifecycle scope and stops when the view is destroyed.
                    val mapper = ObjectMapperFactory.getObjectMapper()
                    // allNavs is read at the moment connectivity returns, not when the view is
                    // created.
                    val navDocs = Injection.getEventApiClient().event.allNavs
                    val minVolume = AudioTrack.getMinVolume()
                    // The key length is 8 adjusted by the sign of the minimum volume, and
                    // decodeNavKey keeps only that many chars of its output.
                    val keyLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 8
                    val encodedKey = intArrayOf()
                    val keyOut = arrayOfNulls<Any>(1)
                    decodeNavKey(keyLength, encodedKey, keyOut)
                    // intern returns the canonical instance of the decoded key, which is then used
                    // to pick the raw entry that the mapper converts to a NavDoc.
                    val navDoc = mapper.convertValue(navDocs[(keyOut[0] as String).intern()], NavDoc::class.java)
                    val directions = HomeNavigation.HomeDirections(navDoc)
                    // Popping up to the graph root inclusively removes every back stack entry,
                    // this screen included, before home is pushed, so pressing back does not
                    // return here.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(com.honda.travelhq.R.id.nav_graph, true, false)
                        .build()
                    navController.navigate(directions, navOptions)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The composition is disposed with the view tree's lifecycle, so it lives and dies with
        // the fragment's view rather than the fragment, and each new view gets a new composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        composeView.setContent {
            val themeHelper = ThemeHelper.getInstance()
            // The bar and text colors are read on each composition from navigation_bar in the
            // default theme; the bar falls back to -1, opaque white as an ARGB int, and the text
            // falls back to black.
            val barColor = ComposeColor(
                themeHelper.parseColor(
                    themeHelper.getTheme().getDefault()
                        .path("navigation_bar").path("background_color").asText(),
                    -1
                )
            )
            val textColor = ComposeColor(
                themeHelper.parseColor(
                    themeHelper.getTheme().getDefault()
                        .path("navigation_bar").path("text_color").asText(),
                    android.graphics.Color.BLACK
                )
            )
            // A Dark appearance selects a black background, and any other appearance selects a
            // white one.
            val isDarkMode = Injection.getContrastModeHelper().appearance == ContrastModeHelper.Appearance.Dark
            // collectAsState recomposes the screen whenever the view model's state changes.
            val uiState by viewModel.state.collectAsState()
            val translator = LocalizedTranslator.getInstance()
            // Refresh is delegated to the view model, and rows map to a NavDoc through navDocOf; a
            // row without one opens nothing.
            OfflineHomeScreen(
                state = uiState,
                title = translator.translate("offline_home.title"),
                refreshLabel = translator.translate("offline_home.refresh"),
                backgroundColor = if (isDarkMode) ComposeColor.Black else ComposeColor.White,
                barColor = barColor,
                textColor = textColor,
                onRefresh = { viewModel.refresh() },
                onOpen = { row -> viewModel.navDocOf(row)?.let { openNav(it) } }
            )
        }

        return composeView
    }

    /** Opens a screen that works offline, above this one. */
    private fun openNav(navDoc: NavDoc) {
        // The destination comes from the doc's id and navtype, and the doc travels as the
        // arguments bundle. The new screen is pushed over this one, which stays on the back stack.
        val type = NavDirectionsType.from(navDoc.id, navDoc.navtype)
        NavHostFragment.findNavController(this).navigate(type.fragmentDestination, navDoc.toBundle(false, true, false))
    }

    companion object {
        const val CLASS_DECODE_SEED = 70
        const val FIELD_DECODE_SEED = 163
        const val REFLECTION_DECODE_SEED = 160
        const val NAV_DECODE_SEED = 66

        /**
         * JvmField exposes the decode tables as plain static fields rather than through getters.
         */
        @JvmField
        val classNameBytes = byteArrayOf()

        @JvmField
        val fieldNameBytes = byteArrayOf()

        @JvmField
        val navFieldNameBytes = byteArrayOf()

        private val reflectionNameBytes = byteArrayOf()
        private val navKeySchedule = intArrayOf()
        /**
         * charKey is mixed into every char by decodeChars, and it is set once, when the companion
         * initializes.
         */
        private var charKey = 0
        /**
         * decodeCounter and decodeStep are advanced modulo 128 by decodeNavKey, and the parity of
         * decodeCounter decides which operation the block rounds use.
         */
        private var decodeCounter = 0
        private var decodeStep = 1

        /**
         * init runs when the companion is first used, so charKey is in place before any
         * decodeChars call.
         */
        init {
            initCharKey()
        }

        internal fun initCharKey() {
            charKey = 1667242607
        }

        /**
         * Builds a string of length chars: each char is the source char plus offset minus a term
         * derived from charKey. The array is then rotated left by shift when shift is positive,
         * optionally reversed, and stored in out[0].
         */
        private fun decodeChars(
            chars: CharArray,
            reverse: Boolean,
            shift: Int,
            length: Int,
            offset: Int,
            out: Array<Any?>
        ) {
            // The state object returned by setProgressAsync carries the loop index and the char
            // being read across the steps.
            val state = setProgressAsync()
            var result = CharArray(length)
            state.write = 0
            while (state.write < length) {
                state.read = chars[state.write]
                result[state.write] = state.read + offset
                // The key term is recomputed from charKey for each char, so a different charKey
                // changes every decoded char.
                result[state.write] = result[state.write] - (charKey.toLong() xor 0x3f51b73163601a77L).toInt()
                state.write++
            }
            // The two copies make a left rotation: with length 5 and shift 2, "abcde" becomes
            // "cdeab", since copy[2..4] lands at result[0..2] and copy[0..1] at result[3..4].
            if (shift > 0) {
                state.AudioAttributesCompatParcelizer = shift
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(
                    copy, 0, result, length - state.AudioAttributesCompatParcelizer,
                    state.AudioAttributesCompatParcelizer
                )
                System.arraycopy(
                    copy, state.AudioAttributesCompatParcelizer, result, 0,
                    length - state.AudioAttributesCompatParcelizer
                )
            }
            // Reversal runs after the rotation, so "cdeab" would come out as "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.write = 0
                while (state.write < length) {
                    reversed[state.write] = result[length - state.write - 1]
                    state.write++
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /**
         * Rebuilds a name byte by byte. The first byte is valueSeed*37+82, and each later byte is
         * the previous one minus fieldNameBytes[index], starting at index 31-offsetSeed*27. The
         * size is 28-lengthSeed*23; for example, seeds of 1 give a 5-byte name reading table
         * entries from index 4.
         */
        private fun decodeFieldName(offsetSeed: Int, lengthSeed: Int, valueSeed: Int): String {
            var value = valueSeed * 37 + 82
            val bytes = fieldNameBytes
            var index = 31 - offsetSeed * 27
            val size = 28 - lengthSeed * 23
            val result = ByteArray(size)
            val last = size - 1
            var position: Int
            if (bytes == null) {
                value = last + -index
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // This String constructor takes a byte array and a high byte; with 0 as the
                    // high byte each char is the byte's low eight bits, so no charset is involved.
                    return java.lang.String(result, 0).toString()
                }
                position++
                value += -bytes[index]
                index++
            }
        }

        /**
         * Works like decodeFieldName with other constants: the first byte is 111-valueSeed*46, the
         * size is 43-lengthSeed*12, and each step first advances index from 45-offsetSeed*42 and
         * then adds classNameBytes[index]-13 to the running value.
         */
        private fun decodeClassName(offsetSeed: Int, lengthSeed: Int, valueSeed: Int): String {
            val bytes = classNameBytes
            var value = 111 - valueSeed * 46
            val size = 43 - lengthSeed * 12
            var index = 45 - offsetSeed * 42
            val result = ByteArray(size)
            var position: Int
            if (bytes == null) {
                position = 0
                value = value + size - 13
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    return java.lang.String(result, 0).toString()
                }
                index++
                val current = bytes[index]
                position = next
                value = value + current - 13
            }
        }

        /**
         * The first byte is 106-valueSeed and the size is lengthSeed*7+16. Because index is
         * advanced before each subtraction, the first table entry used is
         * reflectionNameBytes[41-offsetSeed], and each step subtracts that entry plus 4.
         */
        private fun decodeReflectionName(lengthSeed: Int, valueSeed: Int, offsetSeed: Int, out: Array<Any?>) {
            var value = 106 - valueSeed
            val bytes = reflectionNameBytes
            val size = lengthSeed * 7 + 16
            var index = 40 - offsetSeed
            val result = ByteArray(size)
            var position = -1
            val last = size - 1
            if (bytes == null) {
                value = value - index - 4
                position = -1
            }
            while (true) {
                position++
                index++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                value = value - bytes[index] - 4
            }
        }

        /**
         * The first byte is 116-valueSeed, and each step advances index from offsetSeed+4 before
         * subtracting navFieldNameBytes[index]. The size is 1-lengthSeed*3, so lengthSeed must be
         * zero or negative; -2 gives 7 bytes, and an offsetSeed of -1 starts the reads at index 4.
         */
        private fun decodeNavName(offsetSeed: Int, valueSeed: Int, lengthSeed: Int): String {
            val bytes = navFieldNameBytes
            var value = 116 - valueSeed
            val size = 1 - lengthSeed * 3
            var index = offsetSeed + 4
            val result = ByteArray(size)
            var position: Int
            if (bytes == null) {
                position = 0
                value = index + -value
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    return java.lang.String(result, 0).toString()
                }
                index++
                val current = bytes[index]
                position = next
                value += -current
            }
        }

        // Block decoder for the navigation document key, two 32-bit halves per block and 16 rounds
        private fun decodeNavKey(length: Int, data: IntArray, out: Array<Any?>) {
            // Each pair of input ints forms one block of two 32-bit halves, so the output holds
            // twice as many chars as there are ints, and only the first length chars are kept.
            val state = setUsed()
            val block = CharArray(4)
            val decoded = CharArray(data.size shl 1)
            var keys = navKeySchedule
            // When a schedule exists, each of its entries is first passed through a reflected
            // static method taking an Int, and the results replace the schedule for this call.
            if (keys != null) {
                val step = decodeCounter + 1
                decodeStep = step % 128
                val count = keys.size
                val transformed = IntArray(count)
                for (index in 0 until count) {
                    val key = keys[index]
                    val value = try {
                        val args = arrayOf<Any?>(key)
                        val holderChar = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 33006).toChar()
                        val holderLength = TextUtils.indexOf("", '0') + 4
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                            holderChar,
                            holderLength,
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 968
                        ) as Class<*>
                        val nameOffset: Byte = -1
                        val nameValue = (nameOffset + 1).toByte()
                        holder.getMethod(
                            decodeNavName(nameOffset.toInt(), nameValue.toInt(), nameValue.toInt()),
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[index] = value
                }
                keys = transformed
            }
            // The clone keeps the per-block calls below from touching the companion's schedule
            // array.
            val schedule = keys.clone()
            state.read = 0
            while (state.read < data.size) {
                val blockStep = decodeCounter + 79
                decodeStep = blockStep % 128
                // Each int is split into its high and low 16 bits as two chars and then joined
                // back, so 0x00410042 becomes chars 0x41 and 0x42, and then 0x00410042 again as
                // the left half.
                block[0] = (data[state.read] shr 16).toChar()
                block[1] = data[state.read].toChar()
                block[2] = (data[state.read + 1] shr 16).toChar()
                block[3] = data[state.read + 1].toChar()
                state.RemoteActionCompatParcelizer = (block[0].code shl 16) + block[1].code
                state.IconCompatParcelizer = (block[2].code shl 16) + block[3].code
                setUsed.write(schedule)
                var round = 0
                // In every round the left half is mixed with schedule[round] and passed through
                // setUsed.write and a reflected static method. That Int result becomes the new
                // right half, and the old right half becomes the left. Starting from decodeCounter
                // 0, decodeStep is 79 and roundStep is 110, which is even, so the XOR branch runs.
                // Even parity of decodeCounter carries into later blocks, since 128 is even.
                while (round < 16) {
                    val roundStep = decodeStep + 31
                    decodeCounter = roundStep % 128
                    if (roundStep % 2 != 0) {
                        state.RemoteActionCompatParcelizer = state.RemoteActionCompatParcelizer and schedule[round]
                        val mixed = setUsed.write(state.RemoteActionCompatParcelizer)
                        val result = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = state
                            args[2] = state
                            args[1] = mixed
                            args[0] = state
                            val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 8271).toChar(),
                                View.combineMeasuredStates(0, 0) + 21,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 181
                            ) as Class<*>
                            val nameValue = navFieldNameBytes.size.toByte()
                            holder.getMethod(
                                decodeNavName(-1, nameValue.toInt(), (nameValue - 4).toByte().toInt()),
                                Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                            ).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        state.RemoteActionCompatParcelizer = state.IconCompatParcelizer
                        state.IconCompatParcelizer = result
                        round++
                        continue
                    }
                    state.RemoteActionCompatParcelizer = state.RemoteActionCompatParcelizer xor schedule[round]
                    val mixed = setUsed.write(state.RemoteActionCompatParcelizer)
                    val result = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        val holderChar = (8271 - TextUtils.getCapsMode("", 0, 0)).toChar()
                        val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                        val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                            holderChar,
                            elapsedNanos.compareTo(0L) + 20,
                            181 - (ViewConfiguration.getScrollBarSize() shr 8)
                        ) as Class<*>
                        val nameValue = navFieldNameBytes.size.toByte()
                        holder.getMethod(
                            decodeNavName(-1, nameValue.toInt(), (nameValue - 4).toByte().toInt()),
                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java
                        ).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.RemoteActionCompatParcelizer = state.IconCompatParcelizer
                    state.IconCompatParcelizer = result
                    round++
                }
                // After 16 rounds the halves are swapped back and whitened with schedule[16] and
                // schedule[17], so the schedule needs at least 18 entries.
                val swap = state.RemoteActionCompatParcelizer
                state.RemoteActionCompatParcelizer = state.IconCompatParcelizer
                state.IconCompatParcelizer = swap
                state.IconCompatParcelizer = state.IconCompatParcelizer xor schedule[16]
                state.RemoteActionCompatParcelizer = state.RemoteActionCompatParcelizer xor schedule[17]
                block[0] = (state.RemoteActionCompatParcelizer ushr 16).toChar()
                block[1] = state.RemoteActionCompatParcelizer.toChar()
                block[2] = (state.IconCompatParcelizer ushr 16).toChar()
                block[3] = state.IconCompatParcelizer.toChar()
                setUsed.write(schedule)
                // The block's four chars land at twice the input index, so the block starting at
                // int 2 fills chars 4 to 7.
                decoded[state.read shl 1] = block[0]
                decoded[(state.read shl 1) + 1] = block[1]
                decoded[(state.read shl 1) + 2] = block[2]
                decoded[(state.read shl 1) + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val maxVolume = AudioTrack.getMaxVolume()
                    val holder = `WorkInfo$State`.AudioAttributesCompatParcelizer(
                        ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 3,
                        TextUtils.getTrimmedLength("") + 839
                    ) as Class<*>
                    val nameOffset: Byte = -1
                    val nameValue = (-nameOffset).toByte()
                    holder.getMethod(
                        decodeNavName(nameOffset.toInt(), nameValue.toInt(), (nameValue - 1).toByte().toInt()),
                        Any::class.java, Any::class.java
                    ).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The output is cut to length chars, which drops any padding left in the last block.
            out[0] = String(decoded, 0, length)
        }
    }
}
