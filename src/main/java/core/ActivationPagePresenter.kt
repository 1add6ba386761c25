/*
 * Drives the activation screens. It loads activation info, legal requirements, password-strength
 * scores, public-app codes and password resets from the data models, observes each LiveData result
 * on the view's lifecycle owner, and turns the outcome into view calls, analytics events or open
 * hook calls that subclasses override. Each observer is created lazily once per presenter and
 * reused for every later request. The loaded activation info, the current page index and the legal
 * requirement list live in the companion object, so every presenter instance sees the same values,
 * and showPage must run before findActivationType can match a page. Before the activation info
 * observer is handed out, and again when legal requirements arrive, a reflective check compares
 * two stored ints and caches its result together with a stamp.
 */
package core

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.databind.JsonNode
import com.honda.travelhq.R
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.DsAccountLoginPasswordCheckResponse
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.EventTheme
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Lazy
import kotlin.Pair
import kotlin.math.sign
import app.ResetPasswordLambda
import o.ActivationPageContract
import o.AnalyticsTracker
import o.DataModels
import shared.NetworkState
import o.CamcorderProfiles
import o.MappingObserver
import androidx.lifecycle.MediatorLiveData
import o.ResultMapper
import o.ResultObserver

open class ActivationPagePresenter @JvmOverloads constructor(
    open val view: ActivationPageContract.View,
    @JvmField val brandSettings: BrandSettings = BrandSettings.getInstance()
) : ActivationPageContract.Presenter {

    /**
     * Read once at construction; translate and showPasswordStrength both resolve their texts
     * through it.
     */
    @JvmField
    val translations: Translations = AppComponents.translations()
    private val themeHelper: ThemeHelper = ThemeHelper.instance
    protected var isFirstLoad = true
    /**
     * Caches scores by the exact password text, so asking about the same password twice skips the
     * network; entries are added by passwordStrengthObserver and removed only by
     * clearPasswordScores.
     */
    private val passwordScores = HashMap<String, Int>()
    private val defaultButtonColor = ""

    /**
     * Each result arrives paired with the password that produced it, so the score is filed under
     * the right key even when several checks overlap; the score is cast to Number first because
     * the response field is not read as an Int directly.
     */
    private val passwordStrengthObserver: Lazy<ResultObserver<Pair<String, NetworkResult<*>>>> = lazy {
        ResultObserver<Pair<String, NetworkResult<*>>> { pair ->
            val password = pair.first
            val result = pair.second
            if (result is NetworkResult.Success) {
                val score = (result.data as DsAccountLoginPasswordCheckResponse).score
                passwordScores[password] = (score as Number).toInt()
                onPasswordScore(score)
            } else if (result is NetworkResult.Error) {
                AppLog.error(result.exception)
            } else if (result is NetworkResult.Loading) {
                AppLog.debug("checking password strength...")
            }
        }
    }

    /**
     * Built from ResetPasswordLambda with this presenter and left untyped; resetPassword casts it
     * to a ResultObserver when it subscribes.
     */
    private val resetPasswordObserver: Lazy<*> = lazy(ResetPasswordLambda(this))

    /**
     * On success the shared activationInfo is set before anything else, because translate reads
     * its i18n data; if the device is then offline, the welcome texts switch to their fail
     * variants and the button is enabled so the user can retry.
     */
    private val activationInfoObserver: Lazy<ResultObserver<NetworkResult<ActivationInfo>>> = lazy {
        ResultObserver<NetworkResult<ActivationInfo>> { result ->
            if (result is NetworkResult.Success) {
                activationInfo = result.data
                if (isOnline()) {
                    onActivationInfoLoaded()
                } else {
                    AppLog.warn("No Internet connection")
                    view.hideProgressBar()
                    view.showButton()
                    view.enableButton()
                    view.displayTitleText(translate("activation.welcome_screen.welcome_fail_title"))
                    view.displayDescriptionText(translate("activation.welcome_screen.welcome_fail_text"))
                    view.displayButtonText(translate("activation.welcome_screen.welcome_fail_button"))
                }
            } else if (result is NetworkResult.Error) {
                AppLog.error(result.exception)
                result.exception.message
                onActivationInfoFailed()
            } else if (result is NetworkResult.Loading) {
                AppLog.debug("loading activation...")
            }
        }
    }

    /**
     * On success the data is taken as the activation code string, logged as an Ok login of type
     * PublicApp and passed to activateWithCode; on error only a Ko login is logged, with no score
     * in either case.
     */
    private val publicAppObserver: Lazy<ResultObserver<NetworkResult<*>>> = lazy {
        ResultObserver<NetworkResult<*>> { result ->
            if (result is NetworkResult.Success) {
                trackLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ok, null)
                activateWithCode(result.data as String)
            } else if (result is NetworkResult.Error) {
                AppLog.error(result.exception)
                trackLogin(ActivationInfo.Type.PublicApp, LoginProperty.State.Ko, null)
            } else if (result is NetworkResult.Loading) {
                AppLog.debug("loading activation code...")
            }
        }
    }

    /**
     * Runs the integrity check before handing out the activation info observer.
     * The check result is cached and only recomputed once the stored timestamp is too old.
     */
    private fun checkedActivationInfoObserver(): ResultObserver<NetworkResult<ActivationInfo>> {
        // A stamp of -1 means no cached result exists. Otherwise the cache is used while stamp +
        // 1865 is at least the Long returned by a no-argument static method, for example stamp
        // 10000 stays valid up to a returned 11865 and expires at 11866. Any exception here is
        // replaced by a RuntimeException with no message.
        val useCache = try {
            val holder = ClassTable.resolve(
                ((ViewConfiguration.getTouchSlop() shr 8) + 6360).toChar(),
                28 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 104
            ) as Class<*>
            val stampKey = keyTable[20]
            val stampSize = stampKey
            val stamp = holder.getField(decodeName(stampKey, stampSize.toShort(), stampSize)).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(Color.red(0) + 22, (108 - Color.blue(0)).toByte(), charArrayOf(), clockClassName)
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    15 - (ViewConfiguration.getTapTimeout() shr 16),
                    (116 - TextUtils.getOffsetAfter("", 0)).toByte(),
                    charArrayOf(),
                    clockMethodName
                )
                stamp + 1865L >= clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val checks: Array<Any?>
        // Cached path: the two-slot check array is read back from the static field that the other
        // branch writes.
        if (useCache) {
            val holder = ClassTable.resolve(
                (6360 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                27 - KeyEvent.getModifierMetaStateMask().toByte(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 104
            ) as Class<*>
            val first = keyTable[24]
            val second = keyTable[27]
            checks = holder.getField(decodeName(first, second.toShort(), (second - 3).toByte())).get(null) as Array<Any?>
        } else {
            // Fresh path: a Context is fetched through a static method found by name, and its
            // application context is used.
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(TextUtils.indexOf("", '0', 0, 0) + 27, (116 - Color.red(0)).toByte(), charArrayOf(), contextClassName)
            val contextHolder = Class.forName(contextClassName[0] as String)
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(
                17 - ExpandableListView.getPackedPositionChild(0L),
                (55 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(),
                charArrayOf(),
                contextMethodName
            )
            var context = contextHolder.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context the observer is returned at once and no comparison is made.
            if (context == null) {
                return activationInfoObserver.value
            }
            // An Int is obtained from a static method that takes this presenter; reflection wraps
            // thrown exceptions, so the cause is rethrown to surface the original one.
            val signature = try {
                val args = arrayOf<Any?>(this)
                val classKey = classNameTable[5]
                val classSize = (classKey - 1).toByte()
                val signerClassName = arrayOfNulls<Any>(1)
                decodeClassName(classKey, classSize, classSize.toInt(), signerClassName)
                val signer = Class.forName(signerClassName[0] as String)
                val methodKey = (classNameTable[5] - 1).toByte()
                val methodSize = classNameTable[5]
                val signerMethodName = arrayOfNulls<Any>(1)
                decodeClassName(methodKey, methodKey, methodSize.toInt(), signerMethodName)
                signer.getMethod(signerMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A static method taking the Context and that Int returns the check array whose first
            // two slots are IntArrays.
            checks = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = signature
                args[0] = context
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val checker = ClassTable.resolve(
                    (6361 - zoomControlsTimeout.sign).toChar(),
                    28 - packedPositionForGroup.sign,
                    104 - Color.alpha(0)
                ) as Class<*>
                val nameKey: Byte = 26
                checker.getMethod(
                    decodeName(nameKey, (nameKey + 1).toByte().toShort(), (-keyTable[35]).toByte()),
                    Context::class.java,
                    Int::class.java
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new array is stored first and the stamp afterwards, so a later call inside the
            // window finds both fields filled.
            val holder = ClassTable.resolve(
                (6360 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                View.combineMeasuredStates(0, 0) + 28,
                104 - Color.red(0)
            ) as Class<*>
            val first = keyTable[24]
            val second = keyTable[27]
            holder.getField(decodeName(first, second.toShort(), (second - 3).toByte())).set(null, checks)
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 22,
                    (107 - TextUtils.indexOf("", '0')).toByte(),
                    charArrayOf(),
                    clockClassName
                )
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    TextUtils.lastIndexOf("", '0', 0, 0) + 16,
                    (116 - KeyEvent.keyCodeFromString("")).toByte(),
                    charArrayOf(),
                    clockMethodName
                )
                clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val stampHolder = ClassTable.resolve(
                (6360 - packedPosition.sign).toChar(),
                28 - ExpandableListView.getPackedPositionType(0L),
                104 - TextUtils.getOffsetBefore("", 0)
            ) as Class<*>
            val stampKey = keyTable[20]
            val stampSize = stampKey
            stampHolder.getField(decodeName(stampKey, stampSize.toShort(), stampSize)).set(null, now)
        }
        // Only element 0 of slots 0 and 1 is compared; on a mismatch an IntegrityViolation is
        // built with code 4 and a RuntimeException carrying the slot 0 value is thrown, so the
        // caller never gets the observer.
        val expected = (checks[1] as IntArray)[0]
        val actual = (checks[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityViolation(actual, expected, 4)
            throw RuntimeException(actual.toString())
        }
        return activationInfoObserver.value
    }

    /**
     * The brand set in BrandSettings wins; the sampler's brand id is used only when none is set.
     */
    fun currentBrandId(): String {
        val brandId: String = if (brandSettings.hasBrandId()) {
            brandSettings.brandId()
        } else {
            o.RateBasedSampler.instance.getBrandId()
        }
        return brandId
    }

    /**
     * An event is sent only when AnalyticsTracker.validate accepts it; otherwise the call does
     * nothing.
     */
    final override fun trackLogin(type: ActivationInfo.Type, state: LoginProperty.State, score: Int?) {
        val analytics = AnalyticsTracker.getInstance()
        val brandId = currentBrandId()
        val event: Event = LoginEvent(type, brandId, state, score)
        if (AnalyticsTracker.validate(event)) {
            analytics.track(event)
        }
    }

    final override fun trackPinActivation(type: ActivationInfo.Type, state: LoginProperty.State, score: Int?) {
        val analytics = AnalyticsTracker.getInstance()
        val brandId = currentBrandId()
        val event: Event = PinActivationEvent(type, brandId, state, score)
        if (AnalyticsTracker.validate(event)) {
            analytics.track(event)
        }
    }

    /**
     * The source is chosen by the connectivity at call time, and checkedActivationInfoObserver
     * runs on every call, so this method can throw before anything is observed.
     */
    fun loadActivationInfo() {
        val model: ActivationDataModel = DataModels.activationDataModel()
        (if (NetworkState.isOnline()) model.loadActivationInfoOnline() else model.loadActivationInfoOffline())
            .observe(view.getLifecycleOwner(), checkedActivationInfoObserver())
    }

    override fun submitActivationCode(code: String) {
        activateWithCode(code)
    }

    /**
     * Runs in the application-wide scope, so the activation keeps going even if the view's
     * lifecycle ends; ActivationCodeTask receives the code and this presenter.
     */
    fun activateWithCode(code: String) {
        AppComponents.applicationScope.launch(
            block = ActivationCodeTask(code, this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Each call subscribes the same lazily built observer to a new request.
     */
    fun activateViaPublicApp() {
        DataModels.activationDataModel().activateViaPublicApp()
            .observe(view.getLifecycleOwner(), publicAppObserver.value)
    }

    open fun applyButtonColors(buttonColor: Int, fontColor: Int) {
        view.setButtonColor(buttonColor)
        view.setButtonFontColor(fontColor)
    }

    /**
     * Success replaces the shared list. Missing installs an empty list, which makes
     * areLegalRequirementsAccepted return true. Failure keeps whatever list was loaded before.
     */
    fun loadLegalRequirements() {
        AppComponents.legalRequirementsManager().getLegalRequirementsForBrand(
            currentBrandId(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(requirements: ArrayList<LegalRequirement>) {
                    pagesStore = requirements
                    onLegalRequirementsLoaded()
                }

                override fun onDownloadFailed(error: Throwable) {
                    onLegalRequirementsFailed(error.message)
                }

                override fun onDownloadMissing() {
                    pagesStore = ArrayList()
                    onLegalRequirementsMissing()
                }
            },
            "ActivationPagePresenter"
        )
    }

    /** Asks the back end to send a password reset e-mail to [email]; the answer resumes or pauses the presenter. */
    fun resetPassword(email: String, appSchemeId: String) {
        // The observer is shared with every earlier reset request.
        DataModels.passwordDataModel().resetPassword(email, appSchemeId, currentBrandId())
            .observe(view.getLifecycleOwner(), resetPasswordObserver.value as ResultObserver<NetworkResult<*>>)
    }

    /**
     * The index is stored before the switch, so an unknown type still changes currentPageIndex but
     * shows no fragment.
     */
    fun showPage(type: String, index: Int) {
        currentPageIndex = index
        when (type) {
            ActivationInfo.Type.AccountLogin.id -> view.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.PublicLogin.id -> view.showActivationPublicLoginFragment()
            ActivationInfo.Type.Standard.id -> view.showActivationEmailLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin.id -> view.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso.id -> view.showActivationSsoFragment()
            ActivationInfo.Type.StandardPlus.id -> view.showActivationEventLoginFragment()
        }
    }

    /**
     * A non-null key is localized against activationInfo.i18n, which throws if no activation info
     * has been loaded yet; only a null key goes to the plain translator.
     */
    fun translate(key: String?): String {
        return if (key != null) {
            translations.localizeFrom(key, activationInfo.i18n)
        } else {
            translations.translate(key)
        }
    }

    /** The text of [key] in the activation info's languages (same as [translate]). */
    fun localize(key: String?): String = translate(key)

    /**
     * The JVM name avoids a clash with localize(String?), because an extension on String compiles
     * to the same one-parameter signature.
     */
    @JvmName("localizeThis")
    fun String.localize(): String = translate(this)

    /** The text of [value] when the activation info sets it, else the text of [defaultKey]. */
    fun localize(value: String?, defaultKey: String): String = translate(value ?: defaultKey)

    /**
     * Delegates to the companion check over the shared list, so an empty list counts as accepted.
     */
    fun areAllLegalRequirementsAccepted(): Boolean = areLegalRequirementsAccepted()

    /**
     * The error code is passed in the score slot of the login event.
     */
    fun trackActivation(type: ActivationInfo.Type, state: LoginProperty.State, errorCode: Int?) =
        trackLogin(type, state, errorCode)

    /**
     * For example, checking "abc" twice sends one request; the second call reports the stored
     * score at once. On a miss, each call builds a new MediatorLiveData that maps every result
     * into a (password, result) pair, and that mediator is observed by the shared observer.
     */
    fun checkPasswordStrength(password: String) {
        if (passwordScores.containsKey(password)) {
            onPasswordScore(passwordScores[password])
            return
        }
        val data = DataModels.passwordDataModel().checkPasswordStrength(password)
        val function: (NetworkResult<*>) -> Pair<String, NetworkResult<*>> = { result -> Pair(password, result) }
        val mapper = ResultMapper<NetworkResult<*>, Pair<String, NetworkResult<*>>> { result -> function(result) }
        val merged = MediatorLiveData<Pair<String, NetworkResult<*>>>()
        merged.addSource(data, MappingObserver(merged, mapper))
        merged.observe(view.getLifecycleOwner(), passwordStrengthObserver.value)
    }

    /**
     * Scores 0, 1 and 2 map to low, medium and strong; any other value, including null or 3, falls
     * through to very strong. Nothing happens when the view is not a PasswordView, and a missing
     * translation shows empty text.
     */
    fun showPasswordStrength(score: Int?) {
        val passwordView = view
        if (passwordView is CamcorderProfiles.ActivationContract.PasswordView) {
            val fallback = ""
            if (score == 0) {
                val text = translations.translate("general.password_check.low")
                passwordView.displayPasswordDescription(text ?: fallback, R.color.password_strength_low)
                return
            }
            if (score == 1) {
                val text = translations.translate("general.password_check.medium")
                passwordView.displayPasswordDescription(text ?: fallback, R.color.password_strength_medium)
                return
            }
            if (score == 2) {
                val text = translations.translate("general.password_check.strong")
                passwordView.displayPasswordDescription(text ?: fallback, R.color.password_strength_strong)
                return
            }
            val text = translations.translate("general.password_check.very_strong")
            passwordView.displayPasswordDescription(text ?: fallback, R.color.password_strength_very_strong)
        }
    }

    /**
     * Forces the next checkPasswordStrength call for every password to ask the back end again.
     */
    final override fun clearPasswordScores() {
        passwordScores.clear()
    }

    /**
     * When the bundled theme has no activation screens section, the button colours come from the
     * events list navigation bar; otherwise they come from the activation screens button. In both
     * cases the font colour falls back to white when parseColor cannot read the text.
     */
    override fun applyTheme() {
        val theme: EventTheme = themeHelper.bundledTheme
        if (theme.activationScreens == null) {
            val nav: JsonNode = theme.getNav("eventslist_nav")
            val background = nav.path("navigation_bar").path("background_color").asText()
            val buttonColor = themeHelper.parseColor(background, Color.parseColor(defaultButtonColor))
            val fontColor = nav.path("navigation_bar").path("background_color").path("title").path("font_color").asText()
            applyButtonColors(buttonColor, themeHelper.parseColor(fontColor, Color.WHITE))
            return
        }
        val activationScreens: JsonNode = theme.activationScreens
        val background = activationScreens.path("button").path("background_color").asText()
        val buttonColor = themeHelper.parseColor(background, Color.parseColor(defaultButtonColor))
        val fontColor = activationScreens.path("button").path("title").path("font_color").asText()
        applyButtonColors(buttonColor, themeHelper.parseColor(fontColor, Color.WHITE))
    }

    /** Set when loading the activation info failed, so the next click loads it again. */
    private var errorState = false

    fun setErrorState(error: Boolean) {
        errorState = error
    }

    /**
     * True when a failure was flagged or no activation info has ever been stored in the shared
     * property.
     */
    fun needsActivationInfo(): Boolean = errorState || !hasActivationInfo()

    /**
     * Hooks with empty defaults; subclasses override them to react to the loading results.
     */
    open fun onLegalRequirementsFailed(message: String?) {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onActivationInfoLoaded() {}

    open fun onActivationInfoFailed() {}

    /** Runs the integrity check once the legal requirements are available. */
    open fun onLegalRequirementsLoaded() {
        val nameKey: Byte = 26
        val nameSize = (nameKey + 1).toByte()
        val fieldKey: Byte = 54
        val useCache = try {
            val maxFling = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val holder = ClassTable.resolve(
                maxFling,
                3 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                elapsedRealtime.sign + 65
            ) as Class<*>
            val stamp = holder.getField(decodeName(nameKey, nameSize.toShort(), (-keyTable[35]).toByte())).getLong(null)
            if (stamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(
                    22 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (108 - TextUtils.getCapsMode("", 0, 0)).toByte(),
                    charArrayOf(),
                    clockClassName
                )
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getScrollBarSize() shr 8) + 15,
                    (116 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte(),
                    charArrayOf(),
                    clockMethodName
                )
                // For example, stamp 5000 is reused up to a returned 7026 and recomputed from
                // 7027.
                stamp + 2026L >= clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val checks: Array<Any?>
        if (useCache) {
            checks = (ClassTable.resolve(
                (Color.rgb(0, 0, 0) + 16777216).toChar(),
                TextUtils.indexOf("", '0', 0) + 4,
                ExpandableListView.getPackedPositionType(0L) + 66
            ) as Class<*>).getField(decodeName(keyTable[12], nameKey.toShort(), fieldKey)).get(null) as Array<Any?>
        } else {
            val verifier = try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassTable.resolve(
                    (24191 - packedPositionForChild.sign).toChar(),
                    uptimeMillis.sign + 15,
                    146 - Color.argb(0, 0, 0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val signature = try {
                val args = arrayOf<Any?>(verifier)
                val uptimeMillis = SystemClock.uptimeMillis()
                val checker = ClassTable.resolve(
                    (1 - uptimeMillis.sign).toChar(),
                    View.getDefaultSize(0, 0) + 3,
                    View.MeasureSpec.getSize(0) + 66
                ) as Class<*>
                checker.getMethod(
                    decodeName(keyTable[12], nameKey.toShort(), fieldKey),
                    ClassTable.resolve(
                        (48779 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        35 - View.MeasureSpec.getMode(0),
                        69 - View.MeasureSpec.getMode(0)
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 is fixed at 0 and slot 1 holds the returned Int, so the comparison below
            // passes only when that Int is 0.
            checks = arrayOf<Any?>(IntArray(1), IntArray(1))
            (checks[0] as IntArray)[0] = 0
            (checks[1] as IntArray)[0] = signature
            (ClassTable.resolve(
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                2 - KeyEvent.getModifierMetaStateMask().toByte(),
                Color.rgb(0, 0, 0) + 16777282
            ) as Class<*>).getField(decodeName(keyTable[12], nameKey.toShort(), fieldKey)).set(null, checks)
            // The check array is stored before the stamp, in the same order as in
            // checkedActivationInfoObserver.
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(
                    22 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    ((ViewConfiguration.getScrollBarSize() shr 8) + 108).toByte(),
                    charArrayOf(),
                    clockClassName
                )
                val clock = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    15 - ExpandableListView.getPackedPositionType(0L),
                    ((ViewConfiguration.getWindowTouchSlop() shr 8) + 116).toByte(),
                    charArrayOf(),
                    clockMethodName
                )
                clock.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.resolve(
                TextUtils.getCapsMode("", 0, 0).toChar(),
                ExpandableListView.getPackedPositionType(0L) + 3,
                TextUtils.indexOf("", '0') + 67
            ) as Class<*>).getField(decodeName(nameKey, nameSize.toShort(), (-keyTable[35]).toByte())).set(null, now)
        }
        // A mismatch builds an IntegrityViolation with code 4096 before the call that follows.
        val expected = (checks[1] as IntArray)[0]
        val actual = (checks[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityViolation(actual, expected, 4096)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
    }

    open fun onLegalRequirementsMissing() {}

    open fun onPasswordScore(score: Int?) {}

    override fun start() {}

    /**
     * Shared by every presenter instance for the life of the process.
     */
    companion object {
        @JvmField
        val keyTable = byteArrayOf()

        @JvmField
        val keySeed = 174
        private var classNameTable = byteArrayOf()

        @JvmField
        val classNameSeed = 54
        private var cipherTable: CharArray? = null
        private var cipherKey = '\u0000'

        /**
         * Runs once when the class loads, so cipherTable and cipherKey are set before any
         * decodeString call.
         */
        init {
            initCipher()
        }

        /**
         * Set only by activationInfoObserver. translate, isPublicAppActivation and
         * findActivationType read it, and all except findActivationType throw if it is still
         * unset, so guard them with hasActivationInfo.
         */
        lateinit var activationInfo: ActivationInfo
        private var currentPageIndex = 0
        /**
         * Replaced by loadLegalRequirements and read by the static acceptance helpers; items are
         * changed in place, so every holder of the list sees the same flags.
         */
        var pagesStore = ArrayList<LegalRequirement>()

        /** The index of the activation page that is shown. */
        @JvmStatic
        val pageIndex: Int get() = currentPageIndex

        @JvmStatic
        fun viewOf(presenter: ActivationPagePresenter): ActivationPageContract.View = presenter.view

        /** The legal requirements of the brand, as loaded by [loadLegalRequirements]. */
        @JvmStatic
        fun prireRoPolicies(): ArrayList<LegalRequirement> = pagesStore

        /**
         * Only clears the flags on the existing objects; the list itself stays.
         */
        @JvmStatic
        fun resetLegalRequirements() {
            for (requirement in pagesStore) {
                requirement.isAccepted = false
            }
        }

        /**
         * Every item is visited even after a false one, but the result equals "all accepted", and
         * an empty list yields true.
         */
        @JvmStatic
        fun areLegalRequirementsAccepted(): Boolean {
            var accepted = true
            for (requirement in pagesStore) {
                accepted = requirement.isAccepted && accepted
            }
            return accepted
        }

        /**
         * Ids are collected into a set, so duplicates collapse; the same set is both persisted and
         * returned.
         */
        @JvmStatic
        fun storeAcceptedLegalRequirements(): Set<String> {
            val acceptedIds = pagesStore.filter { it.isAccepted }.map { it.id }.toSet()
            AppComponents.legalRequirementsManager().storeAppLegalRequirementsAcceptedIds(acceptedIds)
            return acceptedIds
        }

        @JvmStatic
        fun hasActivationInfo(): Boolean = this::activationInfo.isInitialized

        @JvmStatic
        fun isOnline(): Boolean {
            return NetworkState.isOnline()
        }

        /**
         * True only when universal app mode is off, publicApp is set and a URL exists; for
         * example, publicApp true with a null URL gives false.
         */
        @JvmStatic
        fun isPublicAppActivation(): Boolean {
            return !activationInfo.universalAppMode && activationInfo.publicApp && activationInfo.publicAppUrl != null
        }

        /**
         * The page at currentPageIndex is returned only if it exists and its type matches; for
         * example, index 2 with two pages, or a type mismatch, gives a new default ActivationType.
         */
        @JvmStatic
        fun findActivationType(type: String): ActivationInfo.ActivationType {
            if (this::activationInfo.isInitialized) {
                if (activationInfo.pages.size > currentPageIndex &&
                    activationInfo.pages[currentPageIndex].type == type
                ) {
                    return activationInfo.pages[currentPageIndex]
                }
            }
            return ActivationInfo.ActivationType()
        }

        /** Decodes an obfuscated string: digraph substitution on [cipherTable] followed by an xor. */
        private fun decodeString(length: Int, shift: Byte, input: CharArray, out: Array<Any?>) {
            // The stored table and key are kept masked; each call unmasks a copy by xoring with a
            // 64-bit constant truncated to a char, leaving cipherTable itself unchanged.
            val state = CipherState()
            var table = cipherTable
            if (table != null) {
                val size = table.size
                val unmasked = CharArray(size)
                for (j in 0 until size) {
                    unmasked[j] = (table[j].code.toLong() xor 0xcf14a13c0fa3972cUL.toLong()).toInt().toChar()
                }
                table = unmasked
            }
            val key = (0xcf14a13c0fa3972cUL.toLong() xor cipherKey.code.toLong()).toInt().toChar().code
            // For an odd length, the last input char is decoded alone by subtracting shift, and
            // only the chars before it are handled in pairs.
            val result = CharArray(length)
            val pairEnd: Int
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (input[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    state.first = input[state.index]
                    state.second = input[state.index + 1]
                    // A pair of equal chars is just shifted down. Otherwise each char splits into
                    // row = code / key and column = code % key, and the table is read as a grid
                    // key cells wide, at row * key + column.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - shift).toChar()
                        result[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        state.firstRow = state.first.code / key
                        state.firstColumn = state.first.code % key
                        state.secondRow = state.second.code / key
                        state.secondColumn = state.second.code % key
                        // Same column moves both rows up one with wraparound; same row moves both
                        // columns left one; otherwise the two chars swap columns. If the width
                        // were 5, codes 7 and 12 share column 2, so rows 1 and 2 become 0 and 1.
                        if (state.firstColumn == state.secondColumn) {
                            state.firstRow = (state.firstRow + key - 1) % key
                            state.secondRow = (state.secondRow + key - 1) % key
                            result[state.index] = table!![state.firstRow * key + state.firstColumn]
                            result[state.index + 1] = table[state.secondRow * key + state.secondColumn]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + key - 1) % key
                            state.secondColumn = (state.secondColumn + key - 1) % key
                            result[state.index] = table!![state.firstRow * key + state.firstColumn]
                            result[state.index + 1] = table[state.secondRow * key + state.secondColumn]
                        } else {
                            result[state.index] = table!![state.firstRow * key + state.secondColumn]
                            result[state.index + 1] = table[state.secondRow * key + state.firstColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // Every char, including those from the shift paths, is finally xored with 0x359a
            // before the String is built.
            for (j in 0 until length) {
                result[j] = (result[j].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }

        /** Decodes a reflective member name from [keyTable]. */
        private fun decodeName(value: Byte, key: Short, offset: Byte): String {
            // Produces 31 - key bytes, for example 4 bytes for key 27. The first byte is offset +
            // 65, and each next byte is the previous one minus keyTable[k] plus 2, with k starting
            // at 30 - value.
            var k = 30 - value
            val size = 31 - key
            var hi = offset + 65
            val data = keyTable
            val out = ByteArray(size)
            val last = size - 1
            var i = 0
            if (data == null) {
                hi = k++ - hi + 2
            }
            while (true) {
                out[i] = hi.toByte()
                val next = i + 1
                if (i == last) {
                    // This String constructor takes each byte as the low half of a char with high
                    // byte 0, so the bytes map straight to char codes without a charset.
                    return java.lang.String(out, 0).toString()
                }
                val b = data[k]
                k++
                i = next
                hi = hi - b + 2
            }
        }

        @JvmStatic
        internal fun initCipher() {
            cipherTable = charArrayOf()
            cipherKey = '\u9729'
        }

        /** Decodes a reflective class or method name from [classNameTable]. */
        private fun decodeClassName(value: Byte, size: Byte, offset: Int, out: Array<Any?>) {
            val data = classNameTable
            // Produces size * 3 + 16 bytes, for example 22 for size 2. The first byte is value +
            // 105, and k starts at 18 - offset * 15 and is advanced before each read, so the first
            // table byte used is at that start plus one.
            var k = 18 - offset * 15
            var hi = value + 105
            val length = size * 3 + 16
            val bytes = ByteArray(length)
            var i = 0
            if (data == null) {
                hi = hi - length + 2
            }
            while (true) {
                val next = i + 1
                k++
                bytes[i] = hi.toByte()
                if (next == length) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                hi = hi - data[k] + 2
                i = next
            }
        }
    }
}
