/*
 * Builds ContentUUIDs maps, keyed by three update kinds, from a content-change response or a
 * single change signal, and keeps only the entries that changed since a previous snapshot. The
 * menu entry of a signal is compared against a string that decode produces at run time. decode and
 * methodName rebuild strings from tables and the key, through methods of classes that
 * ClassResolver resolves and that are invoked reflectively. The file-level useBytes, useChars,
 * charTable and key values decide which branch decode takes and the value it subtracts.
 */
package com.prirero.android.contentupdates

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import codec.ClassResolver
import codec.DecodeState

/**
 * These three keys appear in every map built here, and calculateContentUpdateDelta pairs entries
 * between snapshots by them.
 */
const val SESSIONS_UPDATE = "SESSIONS_UPDATE"
const val MENU_UPDATE = "MENU_UPDATE"
const val I18N_UPDATE = "I18N_UPDATE"

@JvmField
val NAME_BYTES: ByteArray = byteArrayOf()

const val NAME_BYTES_KEY = 29

/**
 * decode reads its input from bytes when this is true, otherwise from chars when useChars is true,
 * otherwise from ints.
 */
private var useBytes = true
private var charTable: CharArray? = charArrayOf()
private var useChars = true
/**
 * decode passes this through a reflectively invoked method, and the result is subtracted from
 * every table character it reads.
 */
private var key = 277481609

/**
 * Every key is always present, and a null field becomes an empty string, which the delta then
 * compares like any other value.
 */
internal fun ContentChangeResponse.toContentUpdate(bannerOnly: Boolean): ContentUUIDs {
  return ContentUUIDs(
          mapOf(
                  SESSIONS_UPDATE to (this.sessions ?: ""),
                  MENU_UPDATE to (this.navSpotman ?: ""),
                  I18N_UPDATE to (this.i18n ?: "")
          ), bannerOnly)
}

/**
 * Each key gets the signal's uuid only when that key's condition on type or id holds, and
 * otherwise an empty string.
 */
internal fun ContentChangeSignal.toContentUpdate(bannerOnly: Boolean): ContentUUIDs {
  return ContentUUIDs(updates = mapOf(
        SESSIONS_UPDATE to (this.uuid?.takeIf({
          this.type == "session/update"
        }) ?: ""),
        MENU_UPDATE to (this.uuid?.takeIf({
          // decode writes its result into this one-element array, and it runs on each evaluation
          // while uuid is non-null.
          val decoded = arrayOfNulls<Any>(1)
          decode(TextUtils.indexOf("", '0', 0) + 128, null, byteArrayOf(), null, decoded)
          this.id == (decoded[0] as String).intern()
        }) ?: ""),
        I18N_UPDATE to (this.uuid?.takeIf({
          this.type == "i18n/update"
        }) ?: "")
  ), bannerOnly = bannerOnly
  )
}

/**
 * Keeps only the entries of [current] whose value differs from an existing value
 * for the same key in [previous].
 */
internal fun calculateContentUpdateDelta(
        current: ContentUUIDs,
        previous: ContentUUIDs?
): ContentUUIDs {

  // Example: current {S:"a", M:"b"} with previous {S:"x", M:"b"} gives {S:"a"}. A key missing from
  // previous, or a null previous, is dropped, so a first snapshot yields an empty map.
  val deltaMap = current.updates.map { entry ->
    val previousValue = previous?.updates?.get(entry.key)
    when (previousValue != null && previousValue != entry.value) {
      true -> entry.key to entry.value
      false -> null
    }
  }.mapNotNull { current ->
    current
  }.toMap()
  return ContentUUIDs(deltaMap, bannerOnly = current.bannerOnly)
}

/** Decodes an encoded string literal and stores it in out[0]. */
private fun decode(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
  // The char and byte loops never advance state.index themselves, because the reflective call
  // receives state and must move it on, while the int loop increments it directly.
  val state = DecodeState()
  var table = charTable
  // The converted table replaces the local copy only, and charTable itself keeps its value.
  if (table != null) {
    val length = table.size
    val converted = CharArray(length)
    for (index in 0 until length) {
      val c = table[index]
      val convertedChar = try {
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        (ClassResolver.resolve(
                ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2688).toChar(),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3,
                439 - (Process.myTid() shr 22)) as Class<*>)
                .getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType)
                .invoke(null, c.code) as Char
      } catch (e: Throwable) {
        // Reflection wraps a thrown exception, so its cause is rethrown to surface the original
        // failure.
        throw e.cause ?: e
      }
      converted[index] = convertedChar
    }
    table = converted
  }
  val keyValue = try {
    (ClassResolver.resolve(
            Color.blue(0).toChar(),
            3 - (KeyEvent.getMaxKeyCode() shr 16),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 921) as Class<*>)
            .getMethod(methodName(0, 0, 2), Int::class.javaPrimitiveType)
            .invoke(null, key) as Int
  } catch (e: Throwable) {
    throw e.cause ?: e
  }
  if (!useBytes) {
    if (useChars) {
      state.length = chars!!.size
      val decoded = CharArray(state.length)
      state.index = 0
      while (state.index < state.length) {
        // The input is read in reverse, so with length 3, output 0 takes chars[2]. Each code minus
        // offset indexes the table.
        decoded[state.index] = table!![chars[state.length - 1 - state.index].code - offset] - keyValue
        try {
          (ClassResolver.resolve(
                  (29934 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                  TextUtils.indexOf("", "") + 3,
                  835 - TextUtils.lastIndexOf("", '0', 0)) as Class<*>)
                  .getMethod(methodName(0, 0, 3), Any::class.java, Any::class.java)
                  .invoke(null, state, state)
        } catch (e: Throwable) {
          throw e.cause ?: e
        }
      }
      out[0] = String(decoded)
      return
    }
    state.length = ints!!.size
    val decoded = CharArray(state.length)
    state.index = 0
    while (state.index < state.length) {
      // Same reversed lookup as the chars branch, but the ints are used directly as codes.
      decoded[state.index] = table!![ints[state.length - 1 - state.index] - offset] - keyValue
      state.index++
    }
    out[0] = String(decoded)
    return
  }
  state.length = bytes!!.size
  val decoded = CharArray(state.length)
  state.index = 0
  while (state.index < state.length) {
    // Here offset is added to the signed byte value to form the table index.
    decoded[state.index] = table!![bytes[state.length - 1 - state.index] + offset] - keyValue
    try {
      val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
      val currentThreadTime = SystemClock.currentThreadTimeMillis()
      (ClassResolver.resolve(
              (29934 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)).toChar(),
              (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3,
              (if (currentThreadTime < -1L) -1 else if (currentThreadTime == -1L) 0 else 1) + 835) as Class<*>)
              .getMethod(methodName(0, 0, 3), Any::class.java, Any::class.java)
              .invoke(null, state, state)
    } catch (e: Throwable) {
      throw e.cause ?: e
    }
  }
  out[0] = String(decoded)
}

/** Builds a reflective method name from [NAME_BYTES]. */
private fun methodName(tableOffset: Short, lengthSeed: Byte, charSeed: Int): String {
  val table = NAME_BYTES
  // With lengthSeed 0, as in every call here, size is 1, so the loop returns at once with the
  // single byte charSeed + 65 and never reads NAME_BYTES.
  var position = tableOffset * 3 + 4
  var current = charSeed + 65
  val size = lengthSeed * 3 + 1
  val result = ByteArray(size)
  val last = size - 1
  var index = 0
  while (true) {
    result[index] = current.toByte()
    if (index == last) {
      @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
      return java.lang.String(result, 0) as String
    }
    index++
    val b = table[position]
    position++
    current += -b
  }
}
