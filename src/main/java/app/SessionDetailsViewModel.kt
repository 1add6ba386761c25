package app

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.prirero.android.offline.sessiondetails.SessionDetails
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import androidx.lifecycle.SavedStateHandle as ViewModelOwnerScope
import androidx.lifecycle.ViewModel as ScopedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.savedstate.SavedStateRegistryOwner
import shared.ViewModelSupport

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SessionDetailsViewModel(localNetworkInfo: ConnectivityProvider, viewModelOwnerScope: ViewModelOwnerScope) : ScopedViewModel()
{
    val fillWidthState: MutableStateFlow<SessionDetailsState> = MutableStateFlow(SessionDetailsState())

    init
    {
        (localNetworkInfo.networkState() as Flow<*>).onEach { type ->
            fillWidthState.value = fillWidthState.value
                    .copy(isOnline = type == ConnectionState.Connected)
        }.launchIn(ViewModelSupport.scope(this))

        val sessionDetailsFromSavedState = viewModelOwnerScope.get<SessionDetails>(SessionDetailsFragment.ARGS_SESSION_DETAILS)

        sessionDetailsFromSavedState?.let {
            fillWidthState.value = (SessionDetailsState(
                    id = it.id,
                    title = it.title,
                    date = it.date,
                    hours = it.time,
                    location = it.subtitle,
                    isUserRegistered = it.isRegistered,
                    description = it.description,
                    speakers = it.thumbnails,
                    tags = it.tags.map { tag ->
                        Tag(
                                tag.label ?: "",
                                tag.fontColor ?: "",
                                tag.backgroundColor ?: ""
                        )
                    },
                    isOnline = localNetworkInfo.networkState().value == ConnectionState.Connected
            ))
        }
    }

    data class SessionDetailsState constructor(
            val id: String? = null,
            private val title: String? = null,
            val date: String? = null,
            val hours: String? = null,
            val location: String? = null,
            val isUserRegistered: Boolean? = null,
            val description: String? = null,
            val speakers: List<String>? = null,
            val tags: List<Tag>? = null,
            private val isOnline: Boolean = false
    ) {

        // Returns the title once the two values published through reflected fields agree; throws otherwise.
        fun title(): String? {
            val results: Array<Any?>
            var fieldSeed: Byte = 0
            val cached: Boolean = try {
                val resolvedClass = ClassResolver.resolve((6360 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                        android.os.Process.getGidForName("") + 29, TextUtils.indexOf("", "") + 104) as Class<*>
                val nameSeed = nameTable[31]
                fieldSeed = 21
                val timestamp = resolvedClass.getField(decodeName(nameSeed.toInt(), fieldSeed.toShort(),
                        nameTable[20].toShort())).getLong(null)
                if (timestamp == -1L) {
                    false
                } else {
                    val threshold = timestamp + 2017L
                    val clockClassChars = charArrayOf()
                    val clockClassRotation = Color.rgb(0, 0, 0) + 16777227
                    val clockClassLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 22
                    val clockClassOffset = View.resolveSizeAndState(0, 0, 0) + 297
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(clockClassChars, false, clockClassRotation, clockClassLength, clockClassOffset,
                            clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodChars = charArrayOf()
                    val clockMethodRotation = 14 - android.os.Process.getGidForName("")
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clockMethodLength = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 14
                    val clockMethodOffset = 301 - (ViewConfiguration.getTouchSlop() shr 8)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(clockMethodChars, false, clockMethodRotation, clockMethodLength, clockMethodOffset,
                            clockMethodName)
                    threshold >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (cached) {
                val resolvedClass = ClassResolver.resolve((TextUtils.indexOf("", '0') + 6361).toChar(),
                        76 - AndroidCharacter.getMirror('0').code, 104 - KeyEvent.getDeadChar(0, 0)) as Class<*>
                val table = nameTable
                results = resolvedClass.getField(decodeName((table[11] - 1).toByte().toInt(),
                        (-table[32]).toByte().toShort(), table[25].toShort())).get(null) as Array<Any?>
            } else {
                val contextClassChars = charArrayOf()
                val contextClassRotation = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 9
                val contextClassLength = 26 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val contextClassOffset = Color.alpha(0) + 297
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(contextClassChars, false, contextClassRotation, contextClassLength, contextClassOffset,
                        contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodChars = charArrayOf()
                val contextMethodRotation = 2 - Color.blue(0)
                val contextMethodLength = 18 - Color.red(0)
                val contextMethodOffset = ExpandableListView.getPackedPositionGroup(0L) + 304
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(contextMethodChars, true, contextMethodRotation, contextMethodLength, contextMethodOffset,
                        contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return title
                }
                val token: Int = try {
                    val args = arrayOf<Any?>(this)
                    val helperSeed = (classNameTable[5] + 1).toByte()
                    val helperStart = (-classNameTable[5]).toByte()
                    val helperClassName = arrayOfNulls<Any>(1)
                    decodeClassName(helperSeed.toShort(), helperStart, (helperStart - 1).toByte().toShort(),
                            helperClassName)
                    val helperClass = Class.forName(helperClassName[0] as String)
                    val methodSeed = (-classNameTable[5]).toByte()
                    val methodStart = (methodSeed - 1).toByte()
                    val helperMethodName = arrayOfNulls<Any>(1)
                    decodeClassName(methodSeed.toShort(), methodStart, methodStart.toShort(), helperMethodName)
                    helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = token
                    args[0] = context
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val resolverKey = (6360
                            - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar()
                    val resolverLength = 28 - Color.alpha(0)
                    val length = PointF.length(0.0f, 0.0f)
                    val resolvedClass = ClassResolver.resolve(resolverKey, resolverLength,
                            104 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)) as Class<*>
                    val methodSeed = nameTable[20]
                    val methodStart = (-nameTable[6]).toByte()
                    resolvedClass.getMethod(decodeName(methodSeed.toInt(), methodStart.toShort(),
                            (methodStart.toInt() and 0x1b).toShort()), Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val resultsClass = ClassResolver.resolve((6360
                        - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1)).toChar(),
                        (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 29,
                        View.MeasureSpec.getMode(0) + 104) as Class<*>
                val table = nameTable
                resultsClass.getField(decodeName((table[11] - 1).toByte().toInt(), (-table[32]).toByte().toShort(),
                        table[25].toShort())).set(null, results)
                val now: Long = try {
                    val clockClassChars = charArrayOf()
                    val length = PointF.length(0.0f, 0.0f)
                    val clockClassRotation = 11 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val clockClassLength = 23 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                    val clockClassOffset = 297 - TextUtils.getOffsetBefore("", 0)
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(clockClassChars, false, clockClassRotation, clockClassLength, clockClassOffset,
                            clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodChars = charArrayOf()
                    val clockMethodRotation = 15 - View.MeasureSpec.getSize(0)
                    val clockMethodLength = 15 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    val clockMethodOffset = TextUtils.getTrimmedLength("") + 301
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(clockMethodChars, false, clockMethodRotation, clockMethodLength, clockMethodOffset,
                            clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampKey = (6360 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                val timestampLength = 28 - View.resolveSize(0, 0)
                val minVolume = AudioTrack.getMinVolume()
                val timestampClass = ClassResolver.resolve(timestampKey, timestampLength,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 104) as Class<*>
                val fieldTable = nameTable
                timestampClass.getField(decodeName(fieldTable[31].toInt(), fieldSeed.toShort(),
                        fieldTable[20].toShort())).set(null, now)
            }
            val expected = (results[1] as IntArray)[0]
            val actual = (results[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityMismatch(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
            return title
        }

        companion object {
            @JvmField
            val nameTable = byteArrayOf()

            @JvmField
            val nameTableSeed = 88

            private var classNameTable = byteArrayOf()

            @JvmField
            val classNameTableSeed = 241

            private var charKey = 1667242673

            private fun decodeChars(encoded: CharArray, reverse: Boolean, rotation: Int, length: Int, offset: Int,
                                    out: Array<Any?>) {
                val state = CipherState()
                var chars = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    state.current = encoded[state.index]
                    chars[state.index] = (state.current.code + offset).toChar()
                    chars[state.index] = (chars[state.index].code
                            - (charKey.toLong() xor 0x3f51b73163601a77L).toInt()).toChar()
                    state.index++
                }
                if (rotation > 0) {
                    state.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
                    System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (state.index < length) {
                        reversed[state.index] = chars[length - state.index - 1]
                        state.index++
                    }
                    chars = reversed
                }
                out[0] = String(chars)
            }

            private fun decodeName(seed: Int, start: Short, lengthOffset: Short): String {
                var index = start + 4
                var value = 114 - seed
                val table = nameTable
                val length = 31 - lengthOffset
                val bytes = ByteArray(length)
                val last = length - 1
                var position: Int
                if (table == null) {
                    value = last + value + 2
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    index++
                    bytes[position] = value.toByte()
                    if (position == last) {
                        return java.lang.String(bytes, 0).toString()
                    }
                    position++
                    value = value + table[index] + 2
                }
            }

            private fun decodeClassName(seed: Short, start: Byte, lengthOffset: Short, out: Array<Any?>) {
                val table = classNameTable
                val length = lengthOffset * 2 + 16
                var index = start * 15 + 4
                var value = 106 - seed
                val bytes = ByteArray(length)
                val last = length - 1
                run fill@{
                    var step: Int
                    var position: Int
                    if (table == null) {
                        step = index
                        position = 0
                    } else {
                        val first = 0
                        bytes[first] = value.toByte()
                        position = first + 1
                        if (first == last) {
                            return@fill
                        }
                        step = table[index].toInt()
                    }
                    while (true) {
                        index++
                        value = value + step + 2
                        val current = position
                        bytes[current] = value.toByte()
                        position = current + 1
                        if (current == last) {
                            break
                        }
                        step = table[index].toInt()
                    }
                }
                out[0] = java.lang.String(bytes, 0).toString()
            }
        }
    }

    data class Tag(
            val title: String,
            val fontColor: String,
            val bgColor: String
    )

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
            AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ScopedViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: ViewModelOwnerScope
        ) =
                SessionDetailsViewModel(ServiceLocator.connectivityProvider(), handle) as T
    }
}
