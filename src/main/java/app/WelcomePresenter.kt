/*
 * Drives the welcome screen of the activation flow: the presenter relays lifecycle and click
 * events from WelcomeContract.View into loading activation info, activating, or opening pages and
 * footers, and pushes texts, images, footer labels and a scan icon back to the view. start() must
 * run first. It shows the progress bar, loads the activation info and subscribes to an
 * asynchronously read scan flag. The loaded-info callbacks then fill the screen from the shared
 * activationInfo. A companion object builds the scan preference key at run time from a character
 * table through reflective helper calls.
 */
package app

import common.ErrorLogger
import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions as ScreenFactory
import core.ActivationService
import core.activationService
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter whose button, progress bar and footer state changes only through the base-class
 * callbacks below; the private constructor lets a service be injected, while the public one takes
 * it from ServiceLocator.
 */
class WelcomePresenter private constructor(
    override val view: WelcomeContract.View,
    activationService: ActivationService
) : BaseActivationPresenter(
    view,
    activationService
), WelcomeContract.Presenter {

    constructor(view: WelcomeContract.View) : this(view, ServiceLocator.activationService())

    override fun onButtonClicked() {
        // Branches are checked in order, so the page branches run only when both base-class checks
        // are false. With three pages the list fragment opens; with exactly one, page 0 opens
        // directly.
        when {
            needsActivationInfo() -> {
                view.hideButton()
                view.showProgressBar()
                loadActivationInfo()
            }
            isPublicAppActivation() -> {
                view.hideButton()
                view.showProgressBar()
                activateViaPublicApp()
            }
            activationInfo.pages.size > 1 -> {
                view.showActivationListPageFragment()
            }
            else -> {
                showPage(activationInfo.pages[0].type, 0)
            }
        }
    }

    override fun start() {
        view.hideButton()
        view.showProgressBar()
        loadActivationInfo()
        // Observing with the view's lifecycle owner means updateScanIcon runs only while that
        // owner is active, including once when the asynchronously loaded value arrives.
        loadScanEnabled()
            .observe(
                view.getLifecycleOwner(),
                ::updateScanIcon
            )
    }

    override fun onActivationError(message: String?) {
        // Both branches end with a visible but disabled button; a non-null message also shows a
        // toast first.
        if (message == null) {
            view.hideProgressBar()
            view.showButton()
            view.disableButton()
        } else {
            view.showToastMessage(message)
            view.hideProgressBar()
            view.showButton()
            view.disableButton()
        }
    }

    override fun onActivationInfoFailed() {
        // Unlike onActivationError, this keeps the button enabled, after marking the error state.
        setErrorState(true)
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onLoadCancelled() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    override fun onActivationInfoLoaded() {
        // Clears the error flag before filling the screen from activationInfo, which these helpers
        // read.
        setErrorState(false)
        showWelcomeTexts()
        showAppImage()
        showFooterLabels()
        applyTheme()
    }

    override fun onActionFinished() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }

    private fun showWelcomeTexts() {
        view.displayTitleText(
            localize("activation.welcome_screen.welcome_title")
        )
        view.displayDescriptionText(
            localize("activation.welcome_screen.welcome_text")
        )
        view.displayButtonText(
            localize("activation.welcome_screen.welcome_button_title")
        )
    }

    private fun showFooterLabels() {
        // Footer titles may be null here; they are passed to localize as they are.
        view.setLeftFooterLabel(localize(activationInfo.leftFooter?.title))
        view.setRightFooterLabel(localize(activationInfo.rightFooter?.title))
        showFossLabel()
    }

    override fun onRightFooterClicked() {
        openFooter(activationInfo.rightFooter)
    }

    override fun onLeftFooterClicked() {
        openFooter(activationInfo.leftFooter)
    }

    private fun openFooter(footer: ActivationInfo.Footer) {
        // The view starts an external activity for mail or URL footers; a missing handler app
        // throws ActivityNotFoundException, which is only logged, so the click does nothing
        // visible.
        try {
            when (footer.type) {
                ActivationInfo.Footer.FooterType.Email -> view.createMailIntent(footer)
                ActivationInfo.Footer.FooterType.Url -> view.createCustomTabsIntent(footer)
                else -> {
                    // Other footer types have no action
                }
            }
        } catch (e: ActivityNotFoundException) {
            logError(e.message)
        }
    }

    private fun showFossLabel() {
        if (!activationInfo.showFoss) {
            view.hideFossLibraryLabel()
        } else {
            view.showFossLibraryLabel()
            view.setCenterFooterLabel(localize("foss.landing_button"))
        }
    }

    private fun showAppImage() {
        // Kotlin's `or` does not short-circuit, so AppFlavor.isUniversalApp() is evaluated even
        // when universalAppMode is already true.
        if (activationInfo.universalAppMode or AppFlavor.isUniversalApp()) {
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(localize("rebranding.rebranding_labels.rebrand_button"))
        } else {
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }
    }

    override fun applyButtonColors(i: Int, i1: Int) {
        // After the base class applies the two colour values, the button is enabled and the
        // universal-app image background is themed to match.
        super.applyButtonColors(i, i1)
        view.enableButton()
        view.themeUniversalAppImageBackgroundColor()
    }

    override fun onUniversalLoginClicked() {
        view.showActivationUniversalLoginFragment()
    }

    override fun onFossLibraryClicked() {
        view.showOpenSourceDialog()
    }

    override fun onScanIconClicked() {
        view.showActivationWithScanFragment()
    }

    private fun loadScanEnabled(): LiveData<Boolean> {
        val liveData = BooleanLiveData<Boolean>()
        // The preference read runs on Dispatchers.IO; the result is assigned back in the scope's
        // own context, and the empty LiveData is returned at once.
        ServiceLocator.coroutineScope.launch {
            val value = withContext(Dispatchers.IO) {
                isScanEnabled()
            }
            liveData.value = value
        }
        return liveData
    }

    private fun updateScanIcon(newValue: Boolean) {
        if (newValue) {
            view.showScanIcon()
        } else {
            view.hideScanIcon()
        }
    }

    /**
     * Plain holder of a destination id, optional NavOptions and optional argument Bundle, exposed
     * as Java fields.
     */
    class NavigationTarget private constructor() {
        @JvmField
        var destinationId: Int = 0

        @JvmField
        var factory: ScreenFactory? = null

        @JvmField
        var arguments: Bundle? = null

        constructor(destinationId: Int, factory: ScreenFactory?, arguments: Bundle?) : this() {
            this.destinationId = destinationId
            this.factory = factory
            this.arguments = arguments
        }

        /**
         * Shortcut for a target without options or arguments.
         */
        constructor(destinationId: Int) : this(destinationId, null, null)
    }

    companion object {
        @JvmField
        val METHOD_NAME_BYTES: ByteArray = byteArrayOf()

        const val METHOD_NAME_SEED: Int = 102

        private var useCharIndices = false
        private var useByteIndices = false
        private var keySeed = 0
        private var charTable: CharArray? = null

        /**
         * Runs when the companion is first loaded, so the table, key seed and index-mode flags are
         * set before any decodeString call.
         */
        init {
            initStringTable()
        }

        @JvmStatic
        fun isScanEnabled(): Boolean {
            // The preference key is not a literal; decodeString builds it into the one-slot array,
            // and the stored boolean defaults to false when absent.
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.INSTANCE.getContext())
            val decoded = arrayOfNulls<Any>(1)
            decodeString(127, null, byteArrayOf(), null, decoded)
            return defaultSharedPreferences.getBoolean((decoded[0] as String).intern(), false)
        }

        private fun logError(message: String?) {
            // Forwards the message together with a one-element null argument array.
            ErrorLogger.log(message, arrayOfNulls<Any>(1))
        }

        // Builds a string from the character table; the index arrays are read back to front
        private fun decodeString(
            offset: Int,
            charIndices: CharArray?,
            byteIndices: ByteArray?,
            intIndices: IntArray?,
            result: Array<Any?>
        ) {
            // The table is first remapped character by character through a static method found by
            // reflection. The decoding key then comes from another reflective call on keySeed.
            val state = DecodeState()
            var table = charTable
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                var position = 0
                while (position < length) {
                    val decodedChar = try {
                        val resolved = ClassResolver.resolve(2687.toChar(), 3, 439) as Class<*>
                        val b: Byte = 0
                        resolved.getMethod(methodName(b, b.toInt(), b.toShort()), Int::class.javaPrimitiveType)
                            .invoke(null, table[position].code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the reflective wrapper so the underlying exception propagates
                        // instead of the invocation wrapper.
                        throw e.cause ?: e
                    }
                    decodedTable[position] = decodedChar
                    position++
                }
                table = decodedTable
            }
            val key = try {
                val resolved = ClassResolver.resolve(0.toChar(), 3, 921) as Class<*>
                val b = (METHOD_NAME_SEED and 0xb).toByte()
                val b1 = (b - 2).toByte()
                resolved.getMethod(methodName(b, b1.toInt(), b1.toShort()), Int::class.javaPrimitiveType)
                    .invoke(null, keySeed) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Exactly one index array is used: byte indices when useByteIndices is set, otherwise
            // char indices or int indices depending on useCharIndices; initStringTable sets
            // useByteIndices, so the byte path is taken.
            if (!useByteIndices) {
                if (useCharIndices) {
                    state.length = charIndices!!.size
                    val decoded = CharArray(state.length)
                    state.index = 0
                    while (state.index < state.length) {
                        decoded[state.index] =
                            (table!![charIndices[state.length - 1 - state.index].code - offset].code - key).toChar()
                        // The loop ends only once advance has moved state.index up to
                        // state.length.
                        advance(state)
                    }
                    result[0] = String(decoded)
                    return
                }
                state.length = intIndices!!.size
                val decoded = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded[state.index] =
                        (table!![intIndices[state.length - 1 - state.index] - offset].code - key).toChar()
                    // This path increments the index directly instead of through advance.
                    state.index++
                }
                result[0] = String(decoded)
                return
            }
            state.length = byteIndices!!.size
            val decoded = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded[state.index] =
                    (table!![byteIndices[state.length - 1 - state.index] + offset].code - key).toChar()
                advance(state)
            }
            result[0] = String(decoded)
        }

        private fun advance(state: DecodeState) {
            // Calls a reflectively resolved static method with the same DecodeState passed as both
            // arguments.
            try {
                val resolved = ClassResolver.resolve(29934.toChar(), 3, 836) as Class<*>
                val b: Byte = 3
                val b1 = (b - 3).toByte()
                resolved.getMethod(methodName(b, b1.toInt(), b1.toShort()), Any::class.java, Any::class.java)
                    .invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        private fun methodName(b: Byte, i: Int, s: Short): String {
            // The name's length is 1 - 3s, so s = 0 gives one byte, written from b + 65 without
            // reading METHOD_NAME_BYTES. With s = -1 the length is 4, and each later byte adds the
            // next table entry starting at index 2i + 4.
            var index = i * 2 + 4
            val length = 1 - s * 3
            var value = b + 65
            val bytes = METHOD_NAME_BYTES
            val name = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                name[position] = value.toByte()
                if (next == length) {
                    // Each byte is read as unsigned, giving one character per byte.
                    return String(CharArray(name.size) { (name[it].toInt() and 0xff).toChar() })
                }
                value += bytes[index]
                index++
                position = next
            }
        }

        internal fun initStringTable() {
            // Both index-mode flags end up true, but the byte flag takes priority in decodeString.
            useByteIndices = true
            charTable = charArrayOf()
            useCharIndices = true
            keySeed = 277481563
        }
    }
}
