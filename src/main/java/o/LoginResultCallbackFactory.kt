/*
 * Turns the result of the invitation-token request into presenter actions through an observer
 * created on each invoke. A success whose error text is null or empty records an Ok login, runs a
 * runtime check and then starts the sign-in coroutine. Any other outcome goes to the presenter's
 * error state, or to a log message while loading. The check reads a stored long and a cached state
 * array by reflection, using names produced by the two companion decoders. It rebuilds and stores
 * both when the long is -1 or too far behind, and throws if the state's two leading ints differ.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.lifecycle.Observer as ResultListener
import androidx.lifecycle.lifecycleScope

import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

internal class LoginResultCallbackFactory(
    private val presenter: AccountLoginPresenter
) : () -> ResultListener<NetworkResult<DsInvitationTokenResponse>> {
    companion object {
        /**
         * Byte table read by decodeClassName; each output character after the first adds one of
         * these bytes, minus one, to the previous character.
         */
        @JvmField
        val keyTable = byteArrayOf()
        const val keyLength = 112
        /**
         * Byte table read by decodeFieldName; each output character after the first subtracts one
         * of these bytes from the previous character. Index 14 also supplies several decoder
         * arguments in invoke.
         */
        @JvmField
        val keyBytes = byteArrayOf()
        /**
         * Masked with 0x7a to form the offset for the state field name: 159 and 0x7a is 26.
         */
        const val keyVersion = 159

        /**
         * Builds a string of count * 23 + 5 ISO-8859-1 characters, so count 0 gives 5. The first
         * character is seed * 37 + 82 cut to a byte. Character k is character k-1 minus
         * keyBytes[offset + 4 + k], because index is bumped before each store.
         */
        private fun decodeFieldName(
            offset: Int,
            seed: Int,
            count: Short
        ): String {
            var value = seed * 37 + 82
            var index = offset + 4
            val table = keyBytes
            val size = count * 23 + 5
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            if (table == null) {
                value = -value + last
            }
            while (true) {
                index++
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                value = -table[index] + value
            }
        }

        /**
         * Builds a string of count * 3 + 28 ISO-8859-1 characters. The first is 111 - offset * 29
         * cut to a byte, and character k is character k-1 plus keyTable[seed * 27 + 3 + k] minus
         * one; with seed 0 the first byte read is keyTable[4].
         */
        private fun decodeClassName(
            offset: Int,
            seed: Byte,
            count: Short
        ): String {
            val table = keyTable
            var index = seed * 27 + 4
            val size = count * 3 + 28
            var value = 111 - offset * 29
            val result = ByteArray(size)
            val last = size - 1
            var position = 0
            if (table == null) {
                value = last + value - 1
                index++
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                value = value + table[index] - 1
                index++
            }
        }

    }

    /**
     * Returns a new observer on each call, all bound to the same presenter.
     */
    override fun invoke(): ResultListener<NetworkResult<DsInvitationTokenResponse>> {
        return ResultListener { networkResult ->
            when (networkResult) {
                is NetworkResult.Success -> {
                    // A null or empty error counts as success; any other text sends the result to
                    // the error state without tracking a login.
                    if (networkResult.data.error.isNullOrEmpty()) {
                        val authToken: String = networkResult.data.token
                        // The Ok login is tracked before the check runs, so a check that throws
                        // still leaves this event recorded.
                        presenter.trackLogin(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)
                        // Runtime check: rebuilds the cached state when stale and fails when its two values differ
                        run check@{
                            val state: Array<Any?>
                            // Decides between the cached state and a rebuild; any exception while
                            // reading the stored long or calling the reflected method becomes a
                            // RuntimeException with no message or cause.
                            val useCache = try {
                                val holder = ClassResolver.resolve(
                                    ((ViewConfiguration.getEdgeSlop() shr 16) + 55580).toChar(),
                                    14 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    132 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                                ) as Class<*>
                                val b = (-keyBytes[14]).toByte()
                                // Reads a static long from the resolved holder. The field name
                                // comes from decodeFieldName with offset -keyBytes[14], a seed one
                                // higher and count keyBytes[14], the same arguments used when the
                                // value is written back.
                                val startTime = holder.getField(
                                    decodeFieldName(b.toInt(), (b + 1).toByte().toInt(), keyBytes[14].toShort())
                                ).getLong(null)
                                // A stored value of -1 forces a rebuild without calling the
                                // reflected method.
                                if (startTime == -1L) {
                                    false
                                } else {
                                    val classNameLength = (ViewConfiguration.getTapTimeout() shr 16) + 22
                                    val className = arrayOfNulls<Any>(1)
                                    AccountLoginPresenter.decodeCharsInto(classNameLength, charArrayOf(), className)
                                    val clockClass = Class.forName(className[0] as String)
                                    val scrollFriction = ViewConfiguration.getScrollFriction()
                                    // The method name length is 16 minus the sign of the scroll
                                    // friction: 15 when positive, 16 at zero, 17 when negative.
                                    val methodNameLength = 16 -
                                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                                    val methodName = arrayOfNulls<Any>(1)
                                    AccountLoginPresenter.decodeCharsInto(methodNameLength, charArrayOf(), methodName)
                                    // The cache is kept while the stored value plus 1944 is at
                                    // least what the decoded static method returns. For example, a
                                    // stored 1000 stays valid against a return of 2944 and is
                                    // rebuilt at 2945.
                                    startTime + 1944L >=
                                        clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                                }
                            } catch (e: Exception) {
                                throw RuntimeException()
                            }
                            // Reuses the array held in the static state field. Its name is decoded
                            // with offset 26 and count keyBytes[14] - 1, which is the same field
                            // the rebuild writes.
                            if (useCache) {
                                val c = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 55580).toChar()
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val holder = ClassResolver.resolve(
                                    c,
                                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 14,
                                    Color.argb(0, 0, 0, 0) + 132
                                ) as Class<*>
                                val b = (keyVersion and 0x7a).toByte()
                                val b1 = keyBytes[14]
                                state = holder.getField(
                                    decodeFieldName(b.toInt(), b1.toInt(), (b1 - 1).toByte().toShort())
                                ).get(null) as Array<Any?>
                            } else {
                                // Rebuild path: obtains a Context from a decoded static
                                // no-argument method and switches to its application context.
                                val classNameLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 26
                                val className = arrayOfNulls<Any>(1)
                                AccountLoginPresenter.decodeCharsInto(classNameLength, charArrayOf(), className)
                                val contextClass = Class.forName(className[0] as String)
                                val minVolume = AudioTrack.getMinVolume()
                                val methodNameLength = 18 -
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                                val methodName = arrayOfNulls<Any>(1)
                                AccountLoginPresenter.decodeCharsInto(methodNameLength, charArrayOf(), methodName)
                                var context = contextClass.getMethod(methodName[0] as String).invoke(null) as Context?
                                if (context != null) {
                                    context = context.applicationContext
                                }
                                if (context == null) {
                                    // Without a context the check is skipped and the login still
                                    // goes on to launch sign-in, leaving the stored long and state
                                    // untouched.
                                    return@check
                                }
                                val tokenLength = authToken.length
                                val computed = try {
                                    // Arguments are the context, the token length and 4, in the
                                    // order of the parameter types below: a decoded class, then
                                    // two ints.
                                    val args = arrayOfNulls<Any>(3)
                                    args[2] = 4
                                    args[1] = tokenLength
                                    args[0] = context
                                    val b = keyTable[14]
                                    val b1 = (-keyTable[17]).toByte()
                                    val targetClass = Class.forName(decodeClassName(b.toInt(), b1, b1.toShort()))
                                    val b2 = (-keyTable[17]).toByte()
                                    val b3 = keyTable[14]
                                    val targetMethod = decodeClassName(b2.toInt(), b3, b3.toShort())
                                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                                    val parameterClassName = arrayOfNulls<Any>(1)
                                    AccountLoginPresenter.decodeBytesInto(parameterClassName)
                                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                                    parameterTypes[1] = Int::class.javaPrimitiveType
                                    parameterTypes[2] = Int::class.javaPrimitiveType
                                    // The static method named by decodeClassName must return an
                                    // Array whose first two slots hold IntArrays, as read after
                                    // the branch.
                                    targetClass.getMethod(targetMethod, *parameterTypes).invoke(null, *args) as Array<Any?>
                                } catch (e: Throwable) {
                                    // Reflective invoke wraps a thrown exception, so its cause is
                                    // rethrown when present, otherwise the wrapper itself.
                                    val cause = e.cause
                                    if (cause != null) {
                                        throw cause
                                    }
                                    throw e
                                }
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                val stateHolder = ClassResolver.resolve(
                                    ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 55579).toChar(),
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 13,
                                    Color.green(0) + 132
                                ) as Class<*>
                                val b = (keyVersion and 0x7a).toByte()
                                val b1 = keyBytes[14]
                                // Stores the new array in the same static state field the cache
                                // path reads.
                                stateHolder.getField(
                                    decodeFieldName(b.toInt(), b1.toInt(), (b1 - 1).toByte().toShort())
                                ).set(null, computed)
                                // Takes a fresh long from a decoded static method; any failure
                                // becomes a RuntimeException with no message or cause.
                                val now = try {
                                    val clockClassNameLength = 22 - Color.green(0)
                                    val clockClassName = arrayOfNulls<Any>(1)
                                    AccountLoginPresenter.decodeCharsInto(clockClassNameLength, charArrayOf(), clockClassName)
                                    val clockClass = Class.forName(clockClassName[0] as String)
                                    val clockMethodLength = 14 - MotionEvent.axisFromString("")
                                    val clockMethod = arrayOfNulls<Any>(1)
                                    AccountLoginPresenter.decodeCharsInto(clockMethodLength, charArrayOf(), clockMethod)
                                    clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
                                } catch (e: Exception) {
                                    throw RuntimeException()
                                }
                                val c2 = (55580 - KeyEvent.normalizeMetaState(0)).toChar()
                                val lookupLength = TextUtils.lastIndexOf("", '0', 0, 0) + 15
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val timeHolder = ClassResolver.resolve(
                                    c2,
                                    lookupLength,
                                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 132
                                ) as Class<*>
                                val table = keyBytes
                                val b2 = (-table[14]).toByte()
                                // Writes that long into the field read at the start, so a later
                                // call whose reflected value is within 1944 of it reuses the
                                // cache.
                                timeHolder.getField(
                                    decodeFieldName(b2.toInt(), (b2 + 1).toByte().toInt(), table[14].toShort())
                                ).set(null, now)
                                // The comparison below then uses the array just stored.
                                state = computed
                            }
                            // Both slots must be IntArrays with at least one element. Otherwise
                            // the cast or index throws here, outside any catch, and escapes the
                            // observer.
                            val expected = (state[1] as IntArray)[0]
                            val actual = (state[0] as IntArray)[0]
                            // When the first ints differ, two reflected static methods each
                            // receive the state array. A RuntimeException carrying the actual
                            // value as its message is then thrown, so sign-in is not launched in
                            // that case.
                            if (actual != expected) {
                                val list = ArrayList<Any?>()
                                val first = try {
                                    val args = arrayOf<Any?>(state)
                                    (ClassResolver.resolve(
                                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                        34 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                        1330 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                                    ) as Class<*>)
                                        .getMethod("read", Array<Any>::class.java).invoke(null, *args)
                                } catch (e: Throwable) {
                                    val cause = e.cause
                                    if (cause != null) {
                                        throw cause
                                    }
                                    throw e
                                }
                                list.add(first)
                                val second = try {
                                    val args = arrayOf<Any?>(state)
                                    val c = TextUtils.getOffsetAfter("", 0).toChar()
                                    val complexToFloat = TypedValue.complexToFloat(0)
                                    (ClassResolver.resolve(
                                        c,
                                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 34,
                                        1330 - (Process.myTid() shr 22)
                                    ) as Class<*>)
                                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                                        .invoke(null, *args)
                                } catch (e: Throwable) {
                                    val cause = e.cause
                                    if (cause != null) {
                                        throw cause
                                    }
                                    throw e
                                }
                                list.add(second)
                                throw RuntimeException(actual.toString())
                            }
                        }
                        // Any uncaught failure in the sign-in coroutine is logged by this handler
                        // instead of reaching the default handler.
                        val handler: CoroutineExceptionHandler =
                            LoginExceptionHandler(CoroutineExceptionHandler.Key)
                        // The coroutine runs in the view's lifecycle scope, so it is cancelled
                        // when that lifecycle is destroyed.
                        presenter.view.getLifecycleOwner().lifecycleScope
                            .launch(handler, block = signInAction(authToken, presenter))
                    } else {
                        presenter.handleErrorState()
                    }
                }
                is NetworkResult.Error -> {
                    // Network failures are logged before the error state is shown.
                    Logger.logException(networkResult.exception)
                    presenter.handleErrorState()
                }
                is NetworkResult.Loading -> Logger.logMessage("account sing in...")
            }
        }
    }
}
