/*
 * Sends account requests (invitation-token validation and revocation, sign-up, sign-in and an
 * account-exists lookup) and reports each outcome through a LiveData. Each public call returns a
 * BooleanLiveData at once and launches a coroutine on AppCoroutineScope. That coroutine posts
 * Loading, then switches to the IO dispatcher to build a Request, run it through
 * DynamicEnvironmentConfig.execute and turn the response into a NetworkResult using handleResponse
 * and a Jackson parse function. The result is posted last. Anything thrown while building,
 * executing or parsing becomes NetworkResult.Error, carrying the HTTP code only if a response had
 * already arrived.
 */
package com.prirero.android.activation.account

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.dto.ServiceErrorInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.AppCoroutineScope
import common.BaseOkHttpDataSource
import o.BooleanLiveData
import common.CharCipherState
import common.ClassLookup
import common.DynamicEnvironmentConfig
import common.UrlUtils
import common.update
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The dispatchers default to Main and IO and go to the base class; ioDispatcher is the one used
 * below to move network and parsing work off the launching context.
 */
class AccountNetworkDataSource constructor(
    uiDispatcher: CoroutineDispatcher = Dispatchers.Main,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseOkHttpDataSource(uiDispatcher, ioDispatcher), AccountDataSource {

    /**
     * Unlike the other calls, this passes a failure handler to handleResponse, so a rejected
     * response can carry the server's own error text and code instead of only the HTTP status.
     */
    override fun validateTokenInvitation(remoteUrlLoader: DynamicEnvironmentConfig,
                                         emailPinRequestData: EmailPinRequestData,
                                         pageIndex: Int): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        return BooleanLiveData<NetworkResult<DsInvitationTokenResponse>>().also { liveData ->
            AppCoroutineScope.scope.launch {
                // Loading is posted before any network work, so observers can show progress while
                // the IO block runs.
                liveData.update(NetworkResult.Loading)

                val result: NetworkResult<DsInvitationTokenResponse> = withContext(ioDispatcher) {
                    // The response is declared outside the try so the catch can still report its
                    // HTTP code when parsing fails after a successful execute.
                    var response: Response? = null
                    try {
                        val request = buildValidateTokenInvitation(remoteUrlLoader, emailPinRequestData, pageIndex)
                        response = DynamicEnvironmentConfig.execute(request)
                        // handled has no single static type, so it is checked below against each
                        // shape it can take: null, a parsed invitation response or a parsed
                        // ServiceErrorInfo.
                        val handled =
                            handleResponse(response, ::parseDsInvitationTokenResponse, ::handleFailedTokenValidation)

                        // A null result falls back to the HTTP message and code;
                        // handleFailedTokenValidation yields null when the response has no body.
                        if (handled == null) {
                            NetworkResult.Error(Exception(response.message), response.code)
                        } else if (handled is DsInvitationTokenResponse) {
                            NetworkResult.Success(handled)
                        } else if (handled is ServiceErrorInfo) {
                            // The server's errorText and errorCode take precedence over the HTTP
                            // status line when an error body was parsed.
                            NetworkResult.Error(Exception(handled.errorText), handled.errorCode)
                        } else {
                            // Any other type also falls back to the HTTP message and code.
                            NetworkResult.Error(Exception(response.message), response.code)
                        }

                    } catch (throwable: Throwable) {
                        // response is still null when execute itself threw, for example on a
                        // connection failure, so the code is then null.
                        NetworkResult.Error(throwable, response?.code)
                    }
                }
                // This runs after withContext returns, so the result is posted from the launching
                // coroutine rather than from the IO dispatcher.
                liveData.update(result)
            }
        }
    }

    override fun revokeTokenInvitation(remoteUrlLoader: DynamicEnvironmentConfig,
                                       token: String): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> {
        val liveData = BooleanLiveData<NetworkResult<DsPublicLoginExtraResponse>>()

        AppCoroutineScope.scope.launch {
            liveData.update(NetworkResult.Loading)

            val result = withContext(ioDispatcher) {
                // This call sits outside the try, so anything it throws is not turned into a
                // NetworkResult.Error; the coroutine ends and the LiveData stays at Loading.
                revokeTokenSetup()
                var response: Response? = null
                try {
                    val request = buildRevokeTokenInvitation(remoteUrlLoader, token)
                    response = DynamicEnvironmentConfig.execute(request)
                    // No failure handler is passed here, so whatever handleResponse returns for
                    // this response is wrapped in Success as it is.
                    NetworkResult.Success(handleResponse(response, ::parseDsPublicLoginExtraResponse))
                } catch (throwable: Throwable) {
                    NetworkResult.Error(throwable, response?.code)
                }
            }

            liveData.update(result)

        }
        return liveData
    }

    /**
     * Posts email, password, branding and scheme as the request body; the same Loading, IO,
     * Success or Error sequence as revokeTokenInvitation, without the extra setup step.
     */
    override fun singUp(remoteUrlLoader: DynamicEnvironmentConfig,
                        email: String,
                        password: String,
                        branding: String,
                        scheme: String): LiveData<out NetworkResult<DsAccountLoginSignUpResponse>> {
        val liveData = BooleanLiveData<NetworkResult<DsAccountLoginSignUpResponse>>()

        AppCoroutineScope.scope.launch {
            liveData.update(NetworkResult.Loading)

            val result = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    val request = buildSignUpRequest(remoteUrlLoader, email, password, branding, scheme)
                    response = DynamicEnvironmentConfig.execute(request)
                    NetworkResult.Success(handleResponse(response, ::parseDsAccountLoginSignUpResponse))
                } catch (throwable: Throwable) {
                    NetworkResult.Error(throwable, response?.code)
                }
            }
            liveData.update(result)
        }
        return liveData
    }

    /**
     * Sends the same four fields as singUp, but the reply is parsed as a DsInvitationTokenResponse
     * rather than a sign-up response.
     */
    override fun singIn(remoteUrlLoader: DynamicEnvironmentConfig,
                        email: String,
                        password: String,
                        branding: String,
                        scheme: String): LiveData<out NetworkResult<DsInvitationTokenResponse>> {
        val liveData = BooleanLiveData<NetworkResult<DsInvitationTokenResponse>>()

        AppCoroutineScope.scope.launch {
            liveData.update(NetworkResult.Loading)

            val result = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    val request = buildSignInRequest(remoteUrlLoader, email, password, branding, scheme)
                    response = DynamicEnvironmentConfig.execute(request)
                    NetworkResult.Success(handleResponse(response, ::parseDsInvitationTokenResponse))
                } catch (throwable: Throwable) {
                    NetworkResult.Error(throwable, response?.code)
                }
            }
            liveData.update(result)
        }
        return liveData
    }

    /**
     * The arguments are passed on in the same positions as buildCheckExistsRequest's scheme and
     * branding parameters; only the names differ.
     */
    override fun checkExists(remoteUrlLoader: DynamicEnvironmentConfig,
                             email: String,
                             appSchemeId: String,
                             appBranding: String): LiveData<out NetworkResult<DsPrireRoAccountExistsResponse>> {
        val liveData = BooleanLiveData<NetworkResult<DsPrireRoAccountExistsResponse>>()

        AppCoroutineScope.scope.launch {
            liveData.update(NetworkResult.Loading)

            val result = withContext(ioDispatcher) {
                var response: Response? = null
                try {
                    val request = buildCheckExistsRequest(remoteUrlLoader, email, appSchemeId, appBranding)
                    response = DynamicEnvironmentConfig.execute(request)
                    NetworkResult.Success(handleResponse(response, ::parseDsPrireRoAccountExistsResponse))
                } catch (throwable: Throwable) {
                    NetworkResult.Error(throwable, response?.code)
                }
            }
            liveData.update(result)
        }
        return liveData
    }

    /**
     * The body holds the PIN code, the temporary token, the page index and a nested "form" map of
     * the user's form values.
     */
    fun buildValidateTokenInvitation(config: DynamicEnvironmentConfig,
                                     emailPinRequestData: EmailPinRequestData,
                                     page: Int): Request {
        val body = mutableMapOf<String, Any?>(
            "code" to emailPinRequestData.pinDigits,
            "token" to emailPinRequestData.temporaryPinToken,
            "page" to page
        ).apply {
            // A fresh map is filled key by key, so the body holds its own map; a key whose value
            // is null is still sent, with a null value.
            val formData = mutableMapOf<String, Any?>()
            emailPinRequestData.formValues.keys.forEach { key ->
                formData[key] = emailPinRequestData.formValues[key]
            }

            put("form", formData)
        }

        // The config turns the map into the outgoing Request, so URL and headers come from the
        // environment config, not from this class.
        return config.buildRequest(body)
    }

    fun buildRevokeTokenInvitation(config: DynamicEnvironmentConfig,
                                   token: String): Request {
        val body = mutableMapOf<String, Any?>(
            "token" to token
        )

        return config.buildRequest(body)
    }

    /**
     * The body has the same keys as buildSignInRequest; the two differ only in which call and
     * parser use them.
     */
    fun buildSignUpRequest(config: DynamicEnvironmentConfig,
                           email: String,
                           password: String,
                           branding: String,
                           scheme: String): Request {
        val body = mutableMapOf<String, Any?>(
            "email" to email,
            "password" to password,
            "branding" to branding,
            "scheme" to scheme
        )

        return config.buildRequest(body)
    }

    fun buildSignInRequest(config: DynamicEnvironmentConfig,
                           email: String,
                           password: String,
                           branding: String,
                           scheme: String): Request {
        val body = mutableMapOf<String, Any?>(
            "email" to email,
            "password" to password,
            "branding" to branding,
            "scheme" to scheme
        )

        return config.buildRequest(body)
    }

    /**
     * Unlike the other builders, this sends a GET with the values as query parameters instead of a
     * body.
     */
    fun buildCheckExistsRequest(config: DynamicEnvironmentConfig,
                                email: String,
                                scheme: String,
                                branding: String): Request {
        val params = mutableMapOf<String, String>().apply {
            put("email", email)
            put("branding", branding)
            put("scheme", scheme)
        }

        return Request.Builder()
            .url(UrlUtils.buildUrl(config.url, params))
            .get()
            .headers(config.headers)
            .build()
    }

    /**
     * Returns null when the response has no body; a body that is not valid ServiceErrorInfo JSON
     * makes the parse throw instead.
     */
    private fun handleFailedTokenValidation(response: Response): ServiceErrorInfo? {
        return response.body?.let { parseServiceErrorInfo(it) }
    }

    /**
     * bytes() reads the whole body into memory and consumes it, so each body can be parsed only
     * once; malformed JSON throws, and the callers' catch blocks turn that into
     * NetworkResult.Error.
     */
    private fun parseDsPrireRoAccountExistsResponse(responseBody: ResponseBody): DsPrireRoAccountExistsResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPrireRoAccountExistsResponse::class.java)
    }

    private fun parseDsInvitationTokenResponse(responseBody: ResponseBody): DsInvitationTokenResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsInvitationTokenResponse::class.java)
    }

    private fun parseDsAccountLoginSignUpResponse(responseBody: ResponseBody): DsAccountLoginSignUpResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsAccountLoginSignUpResponse::class.java)
    }

    private fun parseDsPublicLoginExtraResponse(responseBody: ResponseBody): DsPublicLoginExtraResponse {
        return ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), DsPublicLoginExtraResponse::class.java)
    }

    private fun parseServiceErrorInfo(responseBody: ResponseBody): ServiceErrorInfo {
        return ObjectMapperFactory.getObjectMapper().readValue(responseBody.bytes(), ServiceErrorInfo::class.java)
    }

    // Integrity check: refreshes the stored check values when their timestamp is stale,
    // then crashes on purpose when the two stored values disagree.
    private fun revokeTokenSetup() {
        // refresh is true when the cached values must be rebuilt: either the stored long stamp is
        // -1, or it has fallen behind a reflectively found static method's current return value.
        val refresh = try {
            // The platform calls in these arguments reduce to fixed numbers; for example
            // TextUtils.indexOf on an empty string gives -1, so the second argument is 28.
            val stamp = (ClassLookup.find((6360 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                TextUtils.indexOf("", '0', 0) + 29, 104 - View.MeasureSpec.getSize(0)) as Class<*>)
                .getField(decodeFieldName(NAME_TABLE_OFFSET, (-nameTable[46]).toByte().toInt(), nameTable[29].toInt()))
                .getLong(null)
            if (stamp == -1L) {
                true
            } else {
                val classOut = arrayOfNulls<Any>(1)
                decodeChars(Gravity.getAbsoluteGravity(0, 0) + 1, charArrayOf(), classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val uptime = SystemClock.uptimeMillis()
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1, charArrayOf(), methodOut)
                // A stamp of 10000 with a method result of 12000 gives 11881 < 12000, so refresh
                // is true; a result of 11000 keeps the cached values.
                stamp + 1881L < clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any lookup or reflection failure is replaced by a bare RuntimeException, so the
            // original cause is not kept.
            throw RuntimeException()
        }

        val values: Array<Any?>
        // Without a refresh, the values array is read from the same static field that the refresh
        // branch writes below.
        if (!refresh) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val cls = ClassLookup.find((6360 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                28 - KeyEvent.getDeadChar(0, 0),
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 104) as Class<*>
            @Suppress("UNCHECKED_CAST")
            values = cls.getField(decodeFieldName(nameTable[14].toInt(), nameTable[52].toInt(), NAME_TABLE_OFFSET + 5))
                .get(null) as Array<Any?>
        } else {
            // The check value comes from a static method that takes this instance and returns an
            // Int.
            val checkValue = try {
                val nameOut = arrayOfNulls<Any>(1)
                val first = (classNameTable[5] + 1).toByte()
                decodeClassName(first.toInt(), first, first, nameOut)
                val checker = Class.forName(nameOut[0] as String)
                val second = (-classNameTable[5]).toByte()
                val methodOut = arrayOfNulls<Any>(1)
                decodeClassName(second.toInt(), second, (second - 1).toByte(), methodOut)
                checker.getMethod(methodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions in InvocationTargetException, so the cause is
                // rethrown when there is one.
                throw e.cause ?: e
            }
            // The check value is turned into the values array by another static method that takes
            // an int.
            values = try {
                val cls = ClassLookup.find((Color.argb(0, 0, 0, 0) + 6360).toChar(),
                    28 - (android.os.Process.myTid() shr 22), 104 - TextUtils.indexOf("", "")) as Class<*>
                val key = nameTable[14].toInt()
                @Suppress("UNCHECKED_CAST")
                cls.getMethod(decodeFieldName(29, key, key), Int::class.javaPrimitiveType)
                    .invoke(null, checkValue) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassLookup.find((6360 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                Drawable.resolveOpacity(0, 0) + 28, (ViewConfiguration.getDoubleTapTimeout() shr 16) + 104) as Class<*>)
                .getField(decodeFieldName(nameTable[14].toInt(), nameTable[52].toInt(), NAME_TABLE_OFFSET + 5))
                .set(null, values)
            // The new stamp is written to the same field that was read at the top, so later calls
            // reuse the cached values until the stamp is stale again.
            val now = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeChars(1 - (ViewConfiguration.getLongPressTimeout() shr 16), charArrayOf(), classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(View.MeasureSpec.makeMeasureSpec(0, 0) + 1, charArrayOf(), methodOut)
                clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassLookup.find(((ViewConfiguration.getEdgeSlop() shr 16) + 6360).toChar(),
                28 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 104) as Class<*>)
                .getField(decodeFieldName(NAME_TABLE_OFFSET, (-nameTable[46]).toByte().toInt(), nameTable[29].toInt()))
                .set(null, now)
        }

        // values[0] and values[1] must be IntArrays and values[2] a String; only their first
        // elements are compared.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(values[2] as String)
            // (actual - 1) * actual is a product of consecutive integers, which stays even even
            // after overflow, so the modulo is 0 and the division throws ArithmeticException
            // before the Toast is made; for actual 5, (4 * 5) % 2 is 0, giving 5 / 0.
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }
    }

    /**
     * These tables and keys are shared by the three decode helpers, which rebuild the names used
     * for reflection in revokeTokenSetup.
     */
    private companion object {
        private val nameTable = byteArrayOf()
        private const val NAME_TABLE_OFFSET = 6
        private var classNameTable = byteArrayOf()
        private const val GUARD_CONSTANT = 154
        private var charKey = 1532296339334363684L

        /**
         * Produces 34 - lengthKey bytes: the first is 119 - valueKey, and each next one is the
         * previous minus (table byte + 1), read from 63 - indexKey * 3 onward; for instance a
         * previous byte of 100 and a table byte of 3 give 96.
         */
        private fun decodeFieldName(lengthKey: Int, valueKey: Int, indexKey: Int): String {
            val size = 34 - lengthKey
            var value = 119 - valueKey
            val table = nameTable
            var index = 63 - indexKey * 3
            val out = ByteArray(size)
            val last = size - 1
            var position = -1
            if (table == null) {
                value = index + -value - 1
            }
            while (true) {
                position++
                out[position] = value.toByte()
                index++
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // size.
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + -table[index] - 1
            }
        }

        /**
         * After CharCipherState.transform, every char from index 4 on is XORed with one of the
         * first four chars (index modulo 4) and with its offset times the derived key; at index 6
         * the offset is 2 and the partner char is decoded[2].
         */
        private fun decodeChars(seed: Int, chars: CharArray, out: Array<Any?>) {
            val state = CharCipherState()
            val decoded = CharCipherState.transform(charKey xor 0x32060c121826974fL, chars, seed)
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                decoded[state.index] = ((decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                        xor (state.offset * (charKey xor 0x32060c121826974fL))).toInt().toChar()
                state.index++
            }
            // The first four chars act only as the XOR partners and are left out of the result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * Produces 16 - lengthKey * 4 bytes: the first is 106 - valueKey, and each next one adds
         * (table byte + 2), read from 19 - indexKey * 15 onward.
         */
        private fun decodeClassName(indexKey: Int, valueKey: Byte, lengthKey: Byte, out: Array<Any?>) {
            val table = classNameTable
            val size = 16 - lengthKey * 4
            var value = 106 - valueKey
            var index = 19 - indexKey * 15
            val bytes = ByteArray(size)
            val last = size - 1
            var position = 0
            if (table == null) {
                value = index++ + value + 2
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // The result goes out through out[0], as in decodeChars, instead of being
                    // returned.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                val next = table[index]
                index++
                value = value + next + 2
            }
        }
    }
}
