/*
 * Serves as the process-wide application object. onCreate publishes the instance to the companion
 * first, then runs a reflective helper check, playback, injection, time zone and branding setup in
 * a fixed order. Preference keys come from decodeString, which passes each character through
 * reflectively resolved helpers that share one CipherState, then masks each result with keyMask,
 * which the companion's init sets. The helper's listener result reaches isEnabled through
 * checkAndEnable. Static callers of instance, current() or appContext need onCreate to have run,
 * since instance is lateinit.
 */
package o

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Resources
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import app.BrandingRepository
import app.BrandingService
import app.Injection
import com.honda.travelhq.R
import com.prirero.android.models.AppManifest
import java.io.IOException
import java.util.HashMap
import net.danlew.android.joda.ResourceZoneInfoProvider
import net.danlew.android.joda.TimeZoneChangedReceiver
import org.joda.time.DateTimeZone

class RateBasedSampler : Application() {
    var rate = 1

    var rateValue = 0
    /**
     * Stays uninitialized until assigned; hostOrDefault checks for that case instead of reading it
     * directly.
     */
    lateinit var token: String
    var hostName: String = ""
    /**
     * Cache for getAppTitle, null until its first call.
     */
    private var appName: String? = null
    var manifestCache: Map<String, Map<String, Any>> = HashMap()

    /**
     * These overrides only delegate to the superclass.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun onCreate() {
        // The whole setup runs while holding this application's monitor, so any other code that
        // synchronizes on this instance waits until setup ends.
        synchronized(this) {
            super.onCreate()
            // Set before anything else so code called below can already reach the application
            // through the companion.
            instance = this
            // Runs before the other setup steps; if the helper throws, the exception propagates
            // and onCreate stops here.
            this.initHooks()
            PlaybackRepository.setup(this)
            Injection.initInjection(this)
            initialize()

            // Mode 0 is Context.MODE_PRIVATE; the repository gets its preferences before its
            // service is built and before any refresh.
            val sharedPreferences = this.getSharedPreferences("tr.tree.pref.branding", 0)
            BrandingRepository.preferences = sharedPreferences
            BrandingRepository.brandingService =
                BrandingService(this.getBrandId())
            val resources = this.resources
            // The cache holds the bundled branding before refreshBranding is called.
            BrandingRepository.cache.setValue(
                BrandingRepository.loadBundledBranding(
                    resources
                )
            )
            BrandingRepository.refreshBranding()
            AnalyticsTracker.getInstance().start(this)
            val preferences = this.preferences
            // Preference keys are stored encoded and decoded at runtime.
            val flagKey = resources.getString(2132017680).substring(
                1, 2
            ).codePointAt(0) + 32388
            // decodeString writes its result into slot 0 of this one-element array, and the cast
            // assumes a String.
            val flagKeyOut = arrayOfNulls<Any>(1)
            decodeString(flagKey, charArrayOf(), flagKeyOut)
            if (preferences.getBoolean((flagKeyOut[0] as String).intern(), false)) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                // The sign of the timeout is subtracted, so a positive timeout gives key 30671,
                // zero gives 30672 and a negative one gives 30673.
                val valueKey = 30672 -
                    (
                        if (globalActionKeyTimeout < 0L) -1
                        else (if (globalActionKeyTimeout == 0L) 0 else 1)
                        )
                val valueKeyOut = arrayOfNulls<Any>(1)
                decodeString(valueKey, charArrayOf(), valueKeyOut)
                // When the key is missing, an empty string is passed.
                applyDsUrlOverride(preferences.getString((valueKeyOut[0] as String).intern(), ""))
            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            core.AppSessionState.getInstance().start()
            // The component manager is registered as a process lifecycle observer last, after
            // every other service is set up.
            ProcessLifecycleOwner.get()
                .lifecycle
                .addObserver(
                    Injection.getComponentManager()
                )
        }
    }

    // joda-time-android's setup (time zone data and the time zone change receiver), done once.
    fun initialize() {
        val application: Context = this
        // The flag is set before the provider is installed, so if setProvider fails it is not
        // retried on a later call.
        if (!ZoneInfoSetup.initialized) {
            ZoneInfoSetup.initialized =
                true

            try {
                DateTimeZone.setProvider(ResourceZoneInfoProvider(application))
            } catch (error: IOException) {
                throw RuntimeException(
                    "Could not read ZoneInfoMap. You are probably using Proguard wrong.",
                    error
                )
            }

            // Registered on the application context, so the receiver stays registered for the life
            // of the process.
            application.applicationContext.registerReceiver(
                TimeZoneChangedReceiver(),
                IntentFilter("android.intent.action.TIMEZONE_CHANGED")
            )
        }
    }

    /**
     * Each read builds a new AppManifest; nothing here caches the map.
     */
    val manifestMap: Map<String, Any>
        get() = AppManifest(this).manifestMap

    fun getPrefixedAppId(): String {
        // With the constant app id this gives "eventhub-sampleclient".
        return StringBuilder().append("eventhub-").append(getAppId()).toString()
    }

    val hostOrDefault: String
        get() {
            // This check avoids the exception Kotlin throws when a lateinit property is read
            // before it is assigned.
            if (!this::token.isInitialized) {
                return Environment.current.directoryUrl
            }
            return token
        }

    val isFlagged: Boolean
        get() = false

    fun getAppTitle(): String {
        if (appName == null) {
            // Built once from the two string resources as "title_platform" and reused afterwards.
            this.appName = StringBuilder().append(resources.getString(R.string.app_title_name))
                .append('_').append(resources.getString(R.string.app_title_platform)).toString()
        }

        return this.appName!!
    }

    var isReady: Boolean
        get() {
            val preferences = this.preferences
            // A one-character substring has length 1, so the key is 46769 when the resource has at
            // least two characters.
            val key = resources.getString(2132017679).substring(1, 2).length + 46768
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(key, charArrayOf(), keyOut)
            return preferences.getBoolean((keyOut[0] as String).intern(), false)
        }
        set(ready) {
            val editor = this.preferences.edit()
            val complexToFloat = TypedValue.complexToFloat(0)
            // complexToFloat(0) is 0.0, so the key is 0 + 46769 = 46769, the same key the getter
            // reads.
            val key = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 46769
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(key, charArrayOf(), keyOut)
            // apply() commits to memory at once and writes to disk in the background.
            editor.putBoolean((keyOut[0] as String).intern(), ready).apply()
        }

    val userAgent: String
        get() = StringBuilder().append("EventHubApp.Android/").append("2.19.1+1").toString()

    private val preferences: SharedPreferences
        get() {
            // The default preferences are looked up again on every access.
            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(
                applicationContext
            )
            return preferenceManager
        }

    // Loads a protected helper class and registers a listener for its check results.
    private fun initHooks() {
        val context: Context = this
        // Forwards the two values the helper reports to checkAndEnable.
        val listener = IntegrityCheck.Listener { first, second ->
            checkAndEnable(first, second)
        }
        try {
            // The slots match the looked-up method's parameter order: Context first, then the
            // listener.
            val args = arrayOfNulls<Any>(2)
            args[1] = listener
            args[0] = context
            // The three arguments are computed from platform calls at runtime.
            val target = ClassResolver.resolve(
                (62259 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                KeyEvent.getDeadChar(0, 0) + 19,
                161 - MotionEvent.axisFromString("")
            ) as Class<*>
            val nameSeed = (encodedBytes[14] - 1).toByte()
            // The method is static, so null is passed as the receiver.
            target.getMethod(
                decodeBytesToString(nameSeed.toShort(), nameSeed.toInt(), nameSeed),
                Context::class.java,
                IntegrityCheck.Listener::class.java
            ).invoke(null, *args)
        } catch (error: Throwable) {
            // Reflection wraps errors from the invoked method, so the cause is rethrown when there
            // is one, and the thrown error itself when there is none.
            throw error.cause ?: error
        }
    }

    fun getEmptySuffix(): String {
        return ""
    }

    /**
     * getAppId and getBrandId return the same constant, so branding() equals getAppId().
     */
    fun getAppId(): String {
        return "sampleclient"
    }

    fun getSuffix(): String {
        return ""
    }

    fun isOptionEnabled(): Boolean {
        return false
    }

    fun getBrandId(): String {
        return "sampleclient"
    }

    fun branding(): String = getBrandId()

    /**
     * Taken from whichever environment Environment.current holds when called.
     */
    fun scheme(): String = Environment.current.scheme

    fun version(): String = "2.19.1+1"

    fun deviceId(): String = DeviceInfo.instance.deviceId()

    /** The one channel the app posts its notifications to. */
    fun getNotificationChannelId(): String = "$packageName.notifications"

    fun appManifest(): Map<String, Any> = manifestMap

    fun updateRate(value: Double) {
        // Intentionally does nothing.
    }

    val label: String
        get() {
            return ""
        }

    // joda-time-android's one-time setup flag (JodaTimeAndroid.init's own is private).
    private object ZoneInfoSetup {
        /**
         * Being an object, this flag is shared by the whole process, not per application instance.
         */
        var initialized = false
    }

    companion object {
        /**
         * Assigned by initKeyMask when the companion is initialized.
         */
        private var keyMask: Long = 0L

        private val encodedBytes = byteArrayOf()

        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: RateBasedSampler

        @JvmStatic
        fun instance(): RateBasedSampler = instance

        @JvmStatic
        fun current(): RateBasedSampler = instance

        val appContext: Context
            get() = instance.applicationContext

        /** Whether the device looks rooted: a test-keys build or an su binary in a usual place. */
        @JvmStatic
        fun isRooted(): Boolean {
            // Build.TAGS may be null; the comparison with true treats null as not matching.
            if (android.os.Build.TAGS?.contains("test-keys") == true) {
                return true
            }
            // any stops at the first path that exists.
            return listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
                .any { java.io.File(it).exists() }
        }

        /**
         * Only checkAndEnable sets this, and nothing shown resets it to false.
         */
        @JvmStatic
        var isEnabled = false

        init {
            initKeyMask()
        }

        fun requireInstance(): RateBasedSampler {
            // Locks the companion object, not the application, so this does not wait for
            // onCreate's lock.
            synchronized(this) {
                return instance
            }
        }

        @JvmStatic
        internal fun initKeyMask() {
            keyMask = -6646876410413252769L
        }

        private fun checkAndEnable(first: Int, second: Int) {
            // Equal values leave isEnabled as it was.
            if (first != second) {
                isEnabled = true
            }
        }

        // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
        private fun decodeString(key: Int, chars: CharArray, out: Array<Any?>) {
            // One state object is shared by every helper call made while decoding this string.
            val state = CipherState()
            state.keyA = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // Nothing in this loop advances state.index, so it ends only if the invoked helpers
            // change it.
            while (state.index < chars.size) {
                val position = state.index
                val current = chars[state.index]
                val value: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = current.code
                    value = (ClassResolver.resolve(
                        ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 38088).toChar(),
                        TextUtils.indexOf("", "") + 48,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 1072
                    ) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        .invoke(null, *args) as Long
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                // Each raw value is XORed with keyMask combined with a fixed constant.
                values[position] = value xor (keyMask xor 0xd265ab9e52c8260L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    (ClassResolver.resolve(
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 36,
                        1155 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            val decoded = CharArray(length)
            // The second pass restarts from index 0 and keeps the low 16 bits of each value as a
            // character.
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve(
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar(),
                        36 - View.MeasureSpec.getSize(0),
                        KeyEvent.normalizeMetaState(0) + 1155
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                        .invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // The caller reads the result from slot 0.
            out[0] = String(decoded)
        }

        private fun decodeBytesToString(seed: Short, lengthSeed: Int, startSeed: Byte): String {
            val bytes: ByteArray? = encodedBytes
            // With seed 1, for example, position starts at 0, the output is 32 bytes long and the
            // first byte written is 85.
            var position = 3 - seed * 3
            val length = lengthSeed * 4 + 28
            var current = startSeed * 3 + 82
            val result = ByteArray(length)
            var written: Int
            if (bytes == null) {
                written = 0
                current = -position + length
            } else {
                written = 0
            }

            while (true) {
                // Position moves forward before it is read, so the first table byte used is at
                // position + 1.
                position++
                val next = written + 1
                result[written] = current.toByte()
                if (next == length) {
                    // Each byte becomes one character with a zero high byte.
                    return String(CharArray(length) { (result[it].toInt() and 0xff).toChar() })
                }
                val value = bytes!![position]
                written = next
                // Each following byte equals the previous byte minus the next table byte.
                current = -value + current
            }
        }
    }
}
