/*
 * Holds the diagnostics screen as sections of rows in a StateFlow and persists the editable rows'
 * settings in the default SharedPreferences. loadPages reads the stored flags and URL and
 * publishes a freshly built section list. setValue routes each key to a typed preference write
 * and, if the write succeeds, calls loadPages again so collectors see the new state. Each
 * preference key name comes from decodeKey at the moment it is used. All methods also update
 * counters in the companion object, so that state is shared by every instance.
 */
package o

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.preference.PreferenceManager
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A Kotlin private primary constructor means callers go through the secondary constructors, which
 * end at RateBasedSampler.instance(). The sampler also serves as the Context for the preferences
 * lookup.
 */
class DiagnosticsRepositoryImpl private constructor(private val sampler: RateBasedSampler, private val preferences: SharedPreferences) : DiagnosticsRepository {
	/**
	 * Starts empty, so collectors see no sections until loadPages runs at least once.
	 */
	private val pagesFlow = MutableStateFlow<List<DiagnosticsSection>>(emptyList())
	private val pagesState: StateFlow<List<DiagnosticsSection>> = pagesFlow.asStateFlow()

	/**
	 * Returns the read-only view, so only this class can replace the published list.
	 */
	override val pages: StateFlow<List<DiagnosticsSection>>
		get() {
			val counter = implApi26Cursor + 115
			implBaseCursor = counter % 128
			val result = pagesState
			if (counter % 2 != 0) {
				throw ArithmeticException("/ by zero")
			}
			val next = implBaseCursor + 57
			implApi26Cursor = next % 128
			if (next % 2 == 0) {
				throw NullPointerException()
			}
			return result
		}

	/**
	 * getDefaultSharedPreferences takes a Context, so RateBasedSampler must be one for this call
	 * to compile.
	 */
	private constructor(sampler: RateBasedSampler) : this(
		sampler,
		PreferenceManager.getDefaultSharedPreferences(sampler)
	)

	/**
	 * The marker byte is ignored; it only selects this overload.
	 */
	constructor(marker: Byte) : this(RateBasedSampler.instance())

	constructor() : this(0.toByte())

	/**
	 * Returns true only when a matching preference was written; keys with no stored setting, such
	 * as the clickable and data rows, fall to the else branch and return false.
	 */
	override fun setValue(key: DiagnosticsKey, value: Any): Boolean {
		val counter = implBaseCursor + 107
		implApi26Cursor = counter % 128
		if (counter % 2 == 0) {
			throw NullPointerException()
		}
		val writeResult: Boolean = when (key) {
			DiagnosticsKey.AppLogs -> {
				writeBoolean(decodeKey(java.lang.Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 6), value)
			}
			DiagnosticsKey.ShowScan -> {
				writeBoolean(decodeKey(13 - TextUtils.indexOf("", '0', 0)), value)
			}
			DiagnosticsKey.AdminMode -> {
				writeBoolean(decodeKey(TextUtils.indexOf("", '0') + 10), value)
			}
			DiagnosticsKey.OverrideDsUrlEnabled -> {
				val writeResult2 = writeBoolean(decodeKey(11 - (ViewConfiguration.getTouchSlop() shr 8)), value)
				// Any value that is not Boolean true, including a non-Boolean, clears the override
				// in memory and blanks the stored URL. The result still reports only the flag
				// write.
				if (value as? Boolean != true) {
					applyDsUrlOverride("")
					writeString(decodeKey(java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()) + 14), "")
				}
				writeResult2
			}
			DiagnosticsKey.DsUrl -> {
				val writeResult3 = writeString(decodeKey(15 - View.resolveSize(0, 0)), value)
				// The new URL is applied in memory as well as stored, so it takes effect without
				// waiting for a reload.
				applyDsUrlOverride(value as String)
				writeResult3
			}
			DiagnosticsKey.DisableAppLock -> {
				writeBoolean(decodeKey((ViewConfiguration.getScrollBarSize() shr 8) + 14), value)
			}
			DiagnosticsKey.EnableDebugging -> {
				writeBoolean(decodeKey(17 - (Process.myTid() shr 22)), value)
			}
			else -> false
		}
		// apply() updates the in-memory preferences at once, so loadPages reads the new value even
		// though the disk write is still pending.
		if (writeResult) {
			loadPages()
		}
		val next = implApi26Cursor + 43
		implBaseCursor = next % 128
		if (next % 2 != 0) {
			throw NullPointerException()
		}
		return writeResult
	}

	/**
	 * A non-Boolean value is refused with false and nothing is written, so the caller skips the
	 * reload.
	 */
	private fun writeBoolean(key: String, value: Any): Boolean {
		val counter = implBaseCursor + 43
		implApi26Cursor = counter % 128
		if (counter % 2 == 0) {
			throw ArithmeticException("/ by zero")
		}
		if (value !is Boolean) return false

		preferences
			.edit()
			.putBoolean(key, value)
			.apply()
		val next = implBaseCursor + 121
		implApi26Cursor = next % 128
		return true
	}

	/**
	 * Only String values are stored; any other type returns false without touching the
	 * preferences.
	 */
	private fun writeString(key: String, value: Any): Boolean {
		val counter = implBaseCursor + 75
		implApi26Cursor = counter % 128
		if (value is String) {
			preferences
				.edit()
				.putString(key, value)
				.apply()
			return true
		}
		val next = implApi26Cursor + 45
		implBaseCursor = next % 128
		if (next % 2 != 0) {
			throw NullPointerException()
		}
		return false
	}

	/**
	 * Rebuilds the entire list on each call, and the sections are always added in the same fixed
	 * order. Assigning a value that equals the current one does not make the StateFlow emit again.
	 */
	override fun loadPages() {
		pagesFlow.value = buildList {
			val j = DiagnosticsKey.CreateDeviceStatusDoc
			add(
				DiagnosticsSection(
					"Service Actions", listOf(
						DiagnosticsRow.ClickableRow(
							j, "Create Device Status Doc"
						)
					)
				)
			)

			// The override flag decides the shape of the next section: when it is false, the
			// section holds only the checkbox row.
			val overrideDsUrlEnabled =
				preferences.getBoolean(decodeKey(java.lang.Long.signum(SystemClock.uptimeMillis()) + 10), false)

			val key = DiagnosticsKey.OverrideDsUrlEnabled
			val list = buildList<DiagnosticsRow> {
				add(
					DiagnosticsRow.CheckableRow(
						key, "Override enabled", overrideDsUrlEnabled
					)
				)

				// The dropdown row for the URL is added only while the override is enabled, so
				// turning it off removes that row on the next reload.
				if (overrideDsUrlEnabled) {
					val counter = implApi26Cursor + 85
					implBaseCursor = counter % 128
					val storedUrl = preferences.getString(decodeKey(15 - (ViewConfiguration.getTouchSlop() shr 8)), "")
					val string: String
					// Falls back to an empty selection when the stored value is missing.
					if (storedUrl != null) {
						val check = implApi26Cursor + 53
						implBaseCursor = check % 128
						if (check % 2 != 0) {
							throw NullPointerException()
						}
						string = storedUrl
					} else {
						string = ""
					}
					// The first choice is a decoded string, and the other three are fixed
					// addresses.
					val urls = listOf(
						decodeKey(30 - (ViewConfiguration.getTouchSlop() shr 8)),
						"https://api.one.example/api/v1/",
						"https://api.two.example/api/v1/",
						"https://api.three.example/api/v1/"
					)
					add(
						DiagnosticsRow.DropdownRow(
							DiagnosticsKey.DsUrl, "DS Url:", string, urls
						)
					)
				}
			}

			// This section has an empty title, but it still appears even when it holds only the
			// checkbox.
			add(DiagnosticsSection("", list))

			val n = DiagnosticsKey.AppVersion
			val buildInfo = BuildInfo.deviceInfo
			val list2 = listOf(
				DiagnosticsRow.DataRow(
					n, "App Version:", "2.19.1+1"
				),
				DiagnosticsRow.DataRow(
					DiagnosticsKey.AppBranch, "App Branch:", sampler.appBranch()
				),
				DiagnosticsRow.DataRow(
					DiagnosticsKey.AppCommit, "App Commit:", sampler.appCommit()
				),
				DiagnosticsRow.DataRow(
					DiagnosticsKey.AppBranding, "App Branding:", sampler.appBranding()
				),
				DiagnosticsRow.DataRow(
					DiagnosticsKey.AppBuildDate, "Build date:", sampler.buildDate()
				),
				DiagnosticsRow.DataRow(
					DiagnosticsKey.AppId, "App id:", sampler.getPackageName()
				),
				DiagnosticsRow.CheckableRow(
					DiagnosticsKey.ShowScan,
					"Show Scan Button",
					preferences.getBoolean(
						decodeKey(14 - (ViewConfiguration.getScrollBarSize() shr 8)), false
					)
				),
				DiagnosticsRow.CheckableRow(
					DiagnosticsKey.AdminMode,
					"Admin Mode",
					preferences.getBoolean(decodeKey(TextUtils.getOffsetBefore("", 0) + 9), false)
				),
				DiagnosticsRow.ClickableRow(
					DiagnosticsKey.AppSettings,
					"Open app settings"
				)
			)

			add(DiagnosticsSection("Application", list2))

			add(
				DiagnosticsSection(
					"Local Notifications", listOf(
						DiagnosticsRow.ClickableRow(
							DiagnosticsKey.ReloadNotifications, "Reload Local Notifications"
						)
					)
				)
			)

			val l2 = View.MeasureSpec.getMode(0)
			val m2 = l2 + 7
			val n2 = preferences.getBoolean(decodeKey(m2), false)

			add(
				DiagnosticsSection(
					"Logs output", listOf(
						DiagnosticsRow.CheckableRow(
							DiagnosticsKey.AppLogs, "App logs", n2
						)
					)
				)
			)

			val o2 = TypedValue.complexToFloat(0)
			val p2 = if (o2 > 0.0f) 1 else if (o2 == 0.0f) 0 else -1
			val q2 = p2 + 14
			val r2 = preferences.getBoolean(decodeKey(q2), false)

			add(
				DiagnosticsSection(
					"App lock", listOf(
						DiagnosticsRow.CheckableRow(
							DiagnosticsKey.DisableAppLock, "Disable", r2
						)
					)
				)
			)

			val s2 = ViewConfiguration.getWindowTouchSlop()
			val t2 = s2 shr 8
			val u2 = t2 + 17
			val v2 = preferences.getBoolean(decodeKey(u2), false)

			add(
				DiagnosticsSection(
					"Enable debugging", listOf(
						DiagnosticsRow.CheckableRow(
							DiagnosticsKey.EnableDebugging, "Enable debugging {JS, AS etc.}", v2
						)
					)
				)
			)
		}
	}

	/**
	 * The counters and key characters live at class level, so every instance reads and updates the
	 * same values.
	 */
	companion object {
		/**
		 * decodeName reads this table as a list of byte differences.
		 */
		@JvmField
		val stringTable: ByteArray = byteArrayOf()
		const val stringTableKey = 153

		// Guard counters; certain states raise an exception.
		private var cursorA: Int = 0
		private var cursorB: Int = 1
		private var implBaseCursor: Int = 0
		private var implApi26Cursor: Int = 1
		/**
		 * These four characters act as the keys for the rounds in decodeChars. C and D are first
		 * XORed with a long constant and cut down to a Char.
		 */
		private var keyCharA: Char = 0xa15a.toChar()
		private var keyCharB: Char = 0x8b5f.toChar()
		private var keyCharC: Char = 0xe72e.toChar()
		private var keyCharD: Char = 0x928d.toChar()

		// Decodes the encoded characters in pairs and stores a string of the given length in result[0].
		private fun decodeChars(length: Int, encoded: CharArray, result: Array<Any?>) {
			// The cursor is also handed to the reflective call at the end of each block.
			val cursor = DecodeCursor()
			val decoded = CharArray(encoded.size)
			cursor.write = 0
			val block = CharArray(2)
			// Works through the input two characters at a time and builds the string once the
			// write position passes the end of the input.
			while (true) {
				if (cursor.write >= encoded.size) {
					result[0] = String(decoded, 0, length)
					val counter = cursorA + 23
					cursorB = counter % 128
					if (counter % 2 != 0) {
						return
					}
					throw NullPointerException()
				}
				val step = cursorB + 5
				cursorA = step % 128
				// The round constant starts at 58224 and drops by 40503 each round, which gives
				// 17721 after one round and -22782 after two.
				var delta = 58224
				var round: Int
				if (step % 2 != 0) {
					block[0] = encoded[cursor.write]
					block[0] = encoded[cursor.write shr 0]
					round = 1
				} else {
					block[0] = encoded[cursor.write]
					block[1] = encoded[cursor.write + 1]
					round = 0
				}
				// The two halves are updated in turn: the high half is mixed from the low half
				// with keys D and B, and then the low half is mixed from the new high half with
				// keys C and A.
				while (round < 16) {
					val high = block[1]
					val mixedLow = (block[0].code + delta) xor
							((block[0].code shl 4) + (keyCharD.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)
					val shiftedLow = block[0].code ushr 5
					val keyB = keyCharB
					val newHigh: Char
					try {
						val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
						val resolvedClass = WorkInfo.State.resolveClass(
							(Process.myTid() shr 22).toChar(),
							32 - java.lang.Long.signum(packedPositionForChild),
							541 - ((Process.getThreadPriority(0) + 20) shr 6)
						) as Class<*>
						newHigh = resolvedClass.getMethod(
							decodeName(0, 0.toByte(), 1.toShort()),
							Int::class.java,
							Int::class.java,
							Int::class.java,
							Int::class.java
						).invoke(null, high.code, mixedLow, shiftedLow, keyB.code) as Char
					} catch (e: Throwable) {
						// Reflection wraps any exception thrown by the target method, so the cause
						// is rethrown to surface the real error.
						throw e.cause ?: e
					}
					block[1] = newHigh
					val low = block[0]
					val mixedHigh = (block[1].code + delta) xor
							((block[1].code shl 4) + (keyCharC.code.toLong() xor 0x3c17a3425b8e4f91L).toInt().toChar().code)
					val shiftedHigh = block[1].code ushr 5
					val keyA = keyCharA
					val newLow: Char
					try {
						val resolvedClass = WorkInfo.State.resolveClass(
							(ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
							-16777183 - Color.rgb(0, 0, 0),
							541 - Color.red(0)
						) as Class<*>
						newLow = resolvedClass.getMethod(
							decodeName(0, 0.toByte(), 1.toShort()),
							Int::class.java,
							Int::class.java,
							Int::class.java,
							Int::class.java
						).invoke(null, low.code, mixedHigh, shiftedHigh, keyA.code) as Char
					} catch (e: Throwable) {
						throw e.cause ?: e
					}
					block[0] = newLow
					delta -= 40503
					round++
				}
				// The block is written back at the same position it was read from.
				decoded[cursor.write] = block[0]
				decoded[cursor.write + 1] = block[1]
				try {
					val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
					val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
					val resolvedClass = WorkInfo.State.resolveClass(
						(degreesSign + 8271).toChar(),
						KeyEvent.getDeadChar(0, 0) + 21,
						View.MeasureSpec.getMode(0) + 181
					) as Class<*>
					// Nothing else in the loop moves cursor.write forward, so the loop relies on
					// this call to advance past the block.
					resolvedClass.getMethod(
						decodeName(0, 0.toByte(), 0.toShort()),
						Any::class.java,
						Any::class.java
					).invoke(null, cursor, cursor)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
		}

		/**
		 * The result comes back through a single-slot array that decodeChars fills in.
		 */
		private fun decodeKey(length: Int): String {
			val result = arrayOfNulls<Any>(1)
			decodeChars(length, charArrayOf(), result)
			// Interning returns one shared instance for equal key names across calls.
			return (result[0] as String).intern()
		}

		private fun decodeName(index: Int, offset: Byte, shift: Short): String {
			// The output length grows in steps of three: index 0 gives 1 byte and index 1 gives 4.
			val length = index * 3 + 1
			val table: ByteArray? = stringTable
			var position = 4 - offset * 3
			var value = 70 - shift
			val out = ByteArray(length)
			val last = length - 1
			var count = 0
			// When the table is null, the start position moves one slot forward and the starting
			// value shifts by the old position.
			if (table == null) {
				val next = position + 1
				value = -position + value
				position = next
			}
			// Each byte after the first is the previous byte minus the next table entry.
			while (true) {
				out[count] = value.toByte()
				if (count == last) {
					// ISO-8859-1 maps each byte to exactly one char, so the string length equals
					// the byte count.
					return String(out, Charsets.ISO_8859_1)
				}
				val delta = table!![position]
				count++
				position++
				value = -delta + value
			}
		}
	}
}
