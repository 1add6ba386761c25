/*
 * Holds the settings of a web-view navigation document read from JSON under Jackson property
 * names: a redirect flag, stream and breakout ids, page parameters and scripts tied to moments in
 * the page lifecycle. Most members are data-class style plumbing over the ten constructor values.
 * The willAppear getter and component5 run a check before they return. They reuse a state array
 * held in static fields while its stored timestamp is recent, and otherwise rebuild it by
 * reflection and store both the array and the current elapsedRealtime. When the two integers in
 * that array differ, both paths pass them to OverwritingInputMerger and then throw.
 */
package com.prirero.android.models.navdoc

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import o.NetworkType
import o.OverwritingInputMerger
import o.`WorkInfo$State`
import kotlin.math.sign

/**
 * Every constructor parameter has a default, so Jackson can leave any key out of the JSON.
 * onNotificationJsTemplate defaults to an empty string rather than null, unlike the other script
 * fields.
 */
class WebViewNavDoc(
	@JsonProperty("webview_redirect_allowed") val webviewRedirectAllowed: Boolean = false,
	@JsonProperty("live_stream_id") val liveStreamId: String? = null,
	@JsonProperty("onloadjs") val onLoadJs: String? = null,
	@JsonProperty("willappearjs") val willAppearJs: String? = null,
	@JsonProperty("willdisappearjs") val willDisappearJs: String? = null,
	@JsonProperty("didappearjs") val didAppearJs: String? = null,
	@JsonProperty("diddisappearjs") val didDisappearJs: String? = null,
	@JsonProperty("video_breakout_id") val videoBreakoutId: String? = null,
	@JsonProperty("page_params") val pageParams: Map<String, Any?> = emptyMap(),
	@JsonProperty("onpostnotificationjs") val onNotificationJsTemplate: String = "",
) : HttpNavDoc() {

	companion object {
		/**
		 * Java serialization compares this value when it reads an instance back, so changing it
		 * makes earlier serialized forms unreadable.
		 */
		private const val serialVersionUID: Long = -7182185940273921571
	}

	@Suppress("UNCHECKED_CAST", "DEPRECATION")
	val willAppear: Boolean
		get() {
			// Runtime integrity check; the cached state is reused while it is recent.
			val isFresh: Boolean = try {
				// Looks up a class through the static helper and reads its static long field,
				// which holds the time of the last check, or -1 if no check has run yet.
				val lastCheck = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
					(View.combineMeasuredStates(0, 0) + 6360).toChar(),
					27 - KeyEvent.getModifierMetaStateMask().toByte(),
					ExpandableListView.getPackedPositionGroup(0L) + 104
				) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
				// Fresh means a check was recorded no more than 1925 ms ago. With lastCheck 10000,
				// a clock reading of 11900 gives 11925 >= 11900, so the state is fresh; a reading
				// of 12000 makes it stale.
				lastCheck != -1L && lastCheck + 1925L >= Class.forName("android.os.SystemClock")
					.getDeclaredMethod("elapsedRealtime").invoke(null) as Long
			} catch (e: Exception) {
				// Any reflection failure becomes a bare RuntimeException, and the original cause
				// is dropped.
				throw RuntimeException()
			}
			val state: Array<Any?>
			if (isFresh) {
				val elapsedCpuTime = Process.getElapsedCpuTime()
				state = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
					((ViewConfiguration.getTapTimeout() shr 16) + 6360).toChar(),
					28 - KeyEvent.normalizeMetaState(0),
					elapsedCpuTime.sign + 103
				) as Class<*>).getField("AudioAttributesImplApi21Parcelizer").get(null) as Array<Any?>
			} else {
				// On the stale path, the identity hash of this instance is passed to the static
				// write method, and the array it returns becomes the new state.
				val identityHashCode = System.identityHashCode(this)
				state = try {
					val maxVolume = AudioTrack.getMaxVolume()
					(`WorkInfo$State`.AudioAttributesCompatParcelizer(
						(6361 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
						(ViewConfiguration.getEdgeSlop() shr 16) + 28,
						Color.rgb(0, 0, 0) + 16777320
					) as Class<*>).getMethod("write", Int::class.javaPrimitiveType)
						.invoke(null, identityHashCode) as Array<Any?>
				} catch (e: Throwable) {
					// Unwraps the reflective wrapper so that the exception thrown by the invoked
					// method itself reaches the caller.
					throw e.cause ?: e
				}
				(`WorkInfo$State`.AudioAttributesCompatParcelizer(
					((ViewConfiguration.getPressedStateDuration() shr 16) + 6360).toChar(),
					28 - (ViewConfiguration.getWindowTouchSlop() shr 8),
					(ViewConfiguration.getTouchSlop() shr 8) + 104
				) as Class<*>).getField("AudioAttributesImplApi21Parcelizer").set(null, state)
				// The timestamp is written only after the new state array is stored, so calls
				// inside the next window reuse that array.
				val now: Long = try {
					Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
				} catch (e: Exception) {
					throw RuntimeException()
				}
				(`WorkInfo$State`.AudioAttributesCompatParcelizer(
					(6359 - TextUtils.indexOf("", '0')).toChar(),
					28 - View.resolveSize(0, 0),
					Color.alpha(0) + 104
				) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, now)
			}
			// The state layout is assumed to be an IntArray at index 0 and at index 1, and a
			// String at index 2. Any other shape throws ClassCastException here.
			val expected = (state[1] as IntArray)[0]
			val actual = (state[0] as IntArray)[0]
			if (actual != expected) {
				val details = ArrayList<String>()
				details.add(state[2] as String)
				OverwritingInputMerger(actual, expected, NetworkType.FLAG_4096, details)
				// The product (actual - 1) * actual is always even, so the divisor is always 0.
				// This line throws ArithmeticException before any Toast is built, which means a
				// mismatch never reaches the return.
				Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
			}
			// The result depends only on whether willAppearJs is present. An empty script still
			// counts as present.
			return willAppearJs != null
		}

	/**
	 * Like willAppear, each of these flags is true exactly when its script is non-null, but these
	 * run no check.
	 */
	val willDisappear: Boolean
		get() = willDisappearJs != null

	val didAppear: Boolean
		get() = didAppearJs != null

	val didDisappear: Boolean
		get() = didDisappearJs != null

	/**
	 * The componentN functions follow constructor order, so destructuring gives values by
	 * position. component10 is declared out of sequence but still returns the tenth parameter.
	 */
	operator fun component1(): Boolean = webviewRedirectAllowed

	operator fun component10(): String = onNotificationJsTemplate

	operator fun component2(): String? = liveStreamId

	operator fun component3(): String? = onLoadJs

	operator fun component4(): String? = willAppearJs

	@Suppress("UNCHECKED_CAST")
	operator fun component5(): String? {
		// Runtime integrity check; the cached state is reused while it is recent.
		val isFresh: Boolean = try {
			// Same freshness test as willAppear, but with a 1850 ms window and a different holder
			// class and field.
			val lastCheck = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
				(55580 - View.getDefaultSize(0, 0)).toChar(),
				14 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
				View.MeasureSpec.makeMeasureSpec(0, 0) + 132
			) as Class<*>).getField("RemoteActionCompatParcelizer").getLong(null)
			lastCheck != -1L && lastCheck + 1850L >= Class.forName("android.os.SystemClock")
				.getDeclaredMethod("elapsedRealtime").invoke(null) as Long
		} catch (e: Exception) {
			throw RuntimeException()
		}
		val state: Array<Any?>
		if (isFresh) {
			val length = PointF.length(0.0f, 0.0f)
			state = (`WorkInfo$State`.AudioAttributesCompatParcelizer(
				((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 55580).toChar(),
				View.MeasureSpec.makeMeasureSpec(0, 0) + 14,
				132 - (ViewConfiguration.getJumpTapTimeout() shr 16)
			) as Class<*>).getField("write").get(null) as Array<Any?>
		} else {
			// Gets the running Application through reflection on ActivityThread. If no application
			// context exists, the method returns early without a check and without a new
			// timestamp, so the next call tries again.
			var context = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
				.invoke(null) as Context?
			if (context != null) {
				context = context.applicationContext
			}
			if (context == null) {
				return willDisappearJs
			}
			val identityHashCode = System.identityHashCode(this)
			state = try {
				// The state is built from the context, the instance identity hash and the constant
				// 4 by a static method found by name.
				Class.forName("o.ComposableLambdaImpl\$invoke\$1")
					.getMethod(
						"RemoteActionCompatParcelizer",
						Context::class.java,
						Int::class.javaPrimitiveType,
						Int::class.javaPrimitiveType
					)
					.invoke(null, context, identityHashCode, 4) as Array<Any?>
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
			(`WorkInfo$State`.AudioAttributesCompatParcelizer(
				(55580 - TextUtils.indexOf("", "")).toChar(),
				KeyEvent.getDeadChar(0, 0) + 14,
				Color.blue(0) + 132
			) as Class<*>).getField("write").set(null, state)
			val now: Long = try {
				Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
			} catch (e: Exception) {
				throw RuntimeException()
			}
			// This reading only feeds an argument of the class lookup; the timestamp that gets
			// stored is now.
			val elapsedRealtime = SystemClock.elapsedRealtime()
			(`WorkInfo$State`.AudioAttributesCompatParcelizer(
				(55580 - TextUtils.indexOf("", "", 0, 0)).toChar(),
				View.resolveSizeAndState(0, 0, 0) + 14,
				133 - elapsedRealtime.sign
			) as Class<*>).getField("RemoteActionCompatParcelizer").set(null, now)
		}
		// On a mismatch, two values are read from the state through separate static methods and
		// passed with FLAG_512. The method then throws a RuntimeException whose message is the
		// actual value, so it never returns willDisappearJs in that case.
		val expected = (state[1] as IntArray)[0]
		val actual = (state[0] as IntArray)[0]
		if (actual != expected) {
			val details = ArrayList<Any?>()
			val first = try {
				val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
				(`WorkInfo$State`.AudioAttributesCompatParcelizer(
					(ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
					35 - zoomControlsTimeout.sign,
					((Process.getThreadPriority(0) + 20) shr 6) + 1330
				) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, state)
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
			details.add(first)
			val second = try {
				val complexToFloat = TypedValue.complexToFloat(0)
				(`WorkInfo$State`.AudioAttributesCompatParcelizer(
					(if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
					View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
					(ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1330
				) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
					.invoke(null, state)
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
			details.add(second)
			OverwritingInputMerger(actual, expected, NetworkType.FLAG_512, details)
			throw RuntimeException(actual.toString())
		}
		return willDisappearJs
	}

	operator fun component6(): String? = didAppearJs

	operator fun component7(): String? = didDisappearJs

	operator fun component8(): String? = videoBreakoutId

	operator fun component9(): Map<String, Any?> = pageParams

	/**
	 * Each parameter defaults to the current value, so callers name only the fields they want to
	 * change. The original instance is left as it is.
	 */
	fun copy(
		@JsonProperty("webview_redirect_allowed") webviewRedirectAllowed: Boolean = this.webviewRedirectAllowed,
		@JsonProperty("live_stream_id") liveStreamId: String? = this.liveStreamId,
		@JsonProperty("onloadjs") onLoadJs: String? = this.onLoadJs,
		@JsonProperty("willappearjs") willAppearJs: String? = this.willAppearJs,
		@JsonProperty("willdisappearjs") willDisappearJs: String? = this.willDisappearJs,
		@JsonProperty("didappearjs") didAppearJs: String? = this.didAppearJs,
		@JsonProperty("diddisappearjs") didDisappearJs: String? = this.didDisappearJs,
		@JsonProperty("video_breakout_id") videoBreakoutId: String? = this.videoBreakoutId,
		@JsonProperty("page_params") pageParams: Map<String, Any?> = this.pageParams,
		@JsonProperty("onpostnotificationjs") onNotificationJsTemplate: String = this.onNotificationJsTemplate,
	): WebViewNavDoc = WebViewNavDoc(
		webviewRedirectAllowed,
		liveStreamId,
		onLoadJs,
		willAppearJs,
		willDisappearJs,
		didAppearJs,
		didDisappearJs,
		videoBreakoutId,
		pageParams,
		onNotificationJsTemplate
	)

	/**
	 * Compares all ten values in constructor order. pageParams uses Map equality, so two maps with
	 * the same entries in a different order are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WebViewNavDoc) return false
		if (webviewRedirectAllowed != other.webviewRedirectAllowed) return false
		if (liveStreamId != other.liveStreamId) return false
		if (onLoadJs != other.onLoadJs) return false
		if (willAppearJs != other.willAppearJs) return false
		if (willDisappearJs != other.willDisappearJs) return false
		if (didAppearJs != other.didAppearJs) return false
		if (didDisappearJs != other.didDisappearJs) return false
		if (videoBreakoutId != other.videoBreakoutId) return false
		if (pageParams != other.pageParams) return false
		if (onNotificationJsTemplate != other.onNotificationJsTemplate) return false
		return true
	}

	/**
	 * Combines the same fields that equals compares, with multiplier 31; null strings add 0. With
	 * all defaults the result is 0. With only webviewRedirectAllowed set to true it is 31^9, which
	 * overflows Int and wraps.
	 */
	override fun hashCode(): Int {
		var result = if (webviewRedirectAllowed) 1 else 0
		result = result * 31 + (liveStreamId?.hashCode() ?: 0)
		result = result * 31 + (onLoadJs?.hashCode() ?: 0)
		result = result * 31 + (willAppearJs?.hashCode() ?: 0)
		result = result * 31 + (willDisappearJs?.hashCode() ?: 0)
		result = result * 31 + (didAppearJs?.hashCode() ?: 0)
		result = result * 31 + (didDisappearJs?.hashCode() ?: 0)
		result = result * 31 + (videoBreakoutId?.hashCode() ?: 0)
		result = result * 31 + pageParams.hashCode()
		result = result * 31 + onNotificationJsTemplate.hashCode()
		return result
	}

	/**
	 * Prints every field in full, including script bodies and all pageParams entries.
	 */
	override fun toString(): String =
		"WebViewNavDoc(webviewRedirectAllowed=$webviewRedirectAllowed, liveStreamId=$liveStreamId" +
			", onLoadJs=$onLoadJs, willAppearJs=$willAppearJs, willDisappearJs=$willDisappearJs" +
			", didAppearJs=$didAppearJs, didDisappearJs=$didDisappearJs, videoBreakoutId=" +
			"$videoBreakoutId, pageParams=$pageParams, onNotificationJsTemplate=" +
			"$onNotificationJsTemplate)"
}
