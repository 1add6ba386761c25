/*
 * Injection is a process-wide holder that hands out the app's shared components. Most are built on
 * first use through lazy fields that wrap provider objects, while the database, the two legal
 * managers and the broadcast manager are assigned only by initInjection. initInjection(context)
 * must therefore run before the getters that read those fields. getContentChangeService runs a
 * reflective check over a cached pair of int arrays before returning its lazily built service. The
 * private decode helpers turn the byte and char tables below into the class, method and field
 * names that check uses.
 */
package app

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.di.ComponentManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import di.ClientBuilderProvider
import di.ClientProvider
import di.ContentChangeServiceProvider
import di.ContentUpdateManagerProvider
import di.ContrastModeProvider
import di.GlobalRumProvider
import di.ImageCacheDirProvider
import di.LoadingTypeUpdater
import di.ServiceHandleProvider
import java.security.SecureRandom
import java.util.Random
import kotlin.math.sign
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import o.RateBasedSampler
import o.EmptyCallback
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object Injection {
    /**
     * Assigned only in initInjection, like the next three lateinit fields; reading any of them
     * earlier throws Kotlin's UninitializedPropertyAccessException.
     */
    private lateinit var cachedLegalDocumentsStoreManager: CachedLegalDocumentsStoreManager

    private lateinit var legalRequirementsManagerImpl: LegalRequirementsManagerImpl

    private lateinit var broadcastManager: LocalBroadcastManager

    private lateinit var prireRoDb: PrireRoDB

    /**
     * Set by initKeyChars from the init block; decodeChars copies it into a local array and
     * transforms the copy, so the stored table itself is never changed by decoding.
     */
    private var keyChars: CharArray? = null

    /**
     * Source table for decodeStringAlt.
     */
    @JvmField
    val emptyBytes = byteArrayOf()

    /**
     * getContentChangeService derives decodeStringAlt arguments from this: keyVersion - 1 gives 0
     * for the class name and keyVersion gives 1 for the method name, so the lengths are 0*4+16 =
     * 16 and 1*4+16 = 20.
     */
    @JvmField
    val keyVersion = 1

    /**
     * Source table for decodeString; getContentChangeService also reads index 14 of it to derive
     * that method's arguments.
     */
    @JvmField
    val keyBytes = byteArrayOf()

    @JvmField
    val keyLength = 146

    /**
     * Source table for decodeBytes; getContentChangeService reads indices 7, 9, 25 and 32 of it to
     * derive that method's arguments.
     */
    private var encodedKey = byteArrayOf()

    /**
     * Used as padding and 0xa in getContentChangeService: 189 (0b10111101) and 10 (0b1010) gives
     * 8.
     */
    @JvmField
    val padding = 189

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so keyChars is set
     * on the object's first access, before any decode call can read it.
     */
    init {
        initKeyChars()
    }

    /**
     * The SupervisorJob keeps one failing child from cancelling the others, and the handler sends
     * uncaught failures to ErrorReporter instead of crashing. initInjection passes this scope to
     * FragmentLifecycleCallbacks.
     */
    @JvmField
    val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            ErrorReporter.report(throwable)
        })

    /**
     * Serves both as the encrypted preferences file name and as the boolean key inside it that
     * marks the external files directory as already cleaned.
     */
    private val dbKeyPrefName = "db_cleaned_key"

    /**
     * Each lazy below uses Kotlin's default synchronized mode, so its provider runs at most once
     * per process even with concurrent first calls; if the provider throws, the next access tries
     * again. Field names do not match their getters, so the mapping is only what the getters below
     * show.
     */
    private val invalidateMenuLazy = lazy(TagRemoverProvider::invoke)
    private val cacheLazy = lazy(HttpCacheProvider::invoke)
    private val trimMemoryLazy = lazy(NoRedirectClientProvider::invoke)
    private val onCreateLazy = lazy(OkHttpClientProvider::invoke)
    private val onActivityResultLazy = lazy(RetrofitProvider::invoke)
    private val viewModelCreationExtrasLazy = lazy(AuthlessClientRetrofitProvider::invoke)
    private val lifecycleLazy = lazy(NoAuthenticatorRetrofitProvider::invoke)
    private val viewModelProviderFactoryLazy = lazy(EventRepositoryProvider::invoke)
    private val multiWindowLazy = lazy(EventUploaderProvider::invoke)
    private val configurationLazy = lazy(ErrorHandlerProvider::invoke)
    private val volumeInfoLazy = lazy(UpdateEventApiProvider::invoke)
    private val accessLazy = lazy(ClientProvider)
    private val viewModelStoreLazy = lazy(SchemaRegistryProvider::invoke)
    private val searchResultLazy = lazy(ConnectivityMonitorProvider::invoke)
    private val newIntentLazy0 = lazy(ActionTrackerProvider::invoke)
    private val mediaItemLazy = lazy(AvailabilityTrackerProvider::invoke)
    private val tokenLazy = lazy(ContrastModeProvider)
    private val customActionLazy = lazy(GlobalRumProvider)
    private val itemReceiverLazy = lazy(AppScriptsExecutorProvider::invoke)
    private val configurationListenerLazy = lazy(LocalAppScriptsExecutorProvider::invoke)
    private val newIntentLazy1 = lazy(ViewIdGeneratorProvider::invoke)
    private val storeLazy = lazy(KeyResolverProvider::invoke)
    private val savedStateLazy0 = lazy(JsonObjectConverterProvider::invoke)
    private val savedStateLazy1 = lazy(SessionTrackerProvider::invoke)
    private val newIntentLazy2 = lazy(ViewUtilsProvider::invoke)
    private val metadataLazy = lazy(ServiceHandleProvider)
    private val writeLazy = lazy(ComponentManagerProvider::invoke)
    private val contentViewLazy = lazy(ClientBuilderProvider)
    private val pipListenerLazy = lazy(ImageCacheDirProvider)
    private val descriptionLazy = lazy(LogAttributesApiProvider::invoke)
    private val lastCustomInstanceLazy = lazy(ContentChangeServiceProvider)
    private val resultRegistryLazy = lazy(ViewsMonitorProvider::invoke)
    private val menuProviderLazy = lazy(DatabaseRepositoryProvider::invoke)
    private val menuLazy = lazy(TagStoreProvider::invoke)

    /**
     * Returned as is by getCrashLogDeserializer; it starts as EmptyCallback and nothing here
     * reassigns it.
     */
    private var crashLogDeserializer: CrashLogDeserializer = EmptyCallback

    /**
     * Its update() is the first step of initInjection.
     */
    private val viewEventUpdater: ViewEventUpdater = DefaultViewEventUpdater()

    /**
     * Exposed as a JVM field so Java callers can reach the Lazy itself; getResourceStarter returns
     * its value.
     */
    @JvmField
    val iconLazy = lazy(ResourceMonitorProvider::invoke)

    private val resultReceiverLazy = lazy(ServiceProvider::invoke)
    private val ratingLazy = lazy(ContentUpdateManagerProvider)
    private val treeOwnersLazy = lazy(LoadingTypeUpdater)

    fun getCoroutineScope() = scope

    @JvmStatic
    fun getLegalRequirementsManager() = legalRequirementsManagerImpl

    /**
     * Each of these getters returns its lazy's value, building the component on the first call and
     * returning the same instance afterward.
     */
    fun getTagRemover() = invalidateMenuLazy.value
    fun getCache(): Cache = cacheLazy.value
    /**
     * This is the same instance that initInjection passes to FragmentLifecycleCallbacks, so that
     * call builds it during initialization.
     */
    fun getSharedOkHttpClient(): OkHttpClient = trimMemoryLazy.value
    fun getOkHttpClient(): OkHttpClient = onCreateLazy.value

    @JvmStatic
    fun getLegalDocumentsStoreManager() = cachedLegalDocumentsStoreManager

    fun getEventApiClient() = viewModelProviderFactoryLazy.value
    fun getLogWriter() = multiWindowLazy.value
    fun getUncaughtThrowableStrategy() = configurationLazy.value
    fun getLogger() = volumeInfoLazy.value
    fun getClientHolder() = accessLazy.value
    fun getSchemaSourceTypeMapper() = viewModelStoreLazy.value
    fun getConnectivityMapper() = searchResultLazy.value
    fun getUserActionStopper() = newIntentLazy0.value
    fun getStopAction() = mediaItemLazy.value
    fun getContrastModeHelper(): ContrastModeHelper = tokenLazy.value
    fun getGlobalRumCallback() = customActionLazy.value
    fun getAppScriptsExecutor(): AppScriptsExecutor = itemReceiverLazy.value
    fun getLocalAppScriptsExecutor(): LocalAppScriptsExecutor = configurationListenerLazy.value
    fun getViewIdSource() = newIntentLazy1.value
    fun getKeyResolver() = storeLazy.value
    fun getJsonObjectMapper() = savedStateLazy0.value
    fun getTrackingStarter() = savedStateLazy1.value
    fun getThrowableExt() = newIntentLazy2.value
    fun getExceptionHandler() = metadataLazy.value
    fun getComponentManager(): ComponentManager = writeLazy.value
    fun getClientBuilderHolder() = contentViewLazy.value
    fun getGlideModule() = pipListenerLazy.value
    fun getLogAttributes() = descriptionLazy.value

    // Hands out the content change service after a reflective integrity check of cached values.
    fun getContentChangeService(): ContentChangeService {
        // After either branch, values[0] and values[1] each hold an IntArray whose first elements
        // are compared below.
        val values: Array<Any?>
        // Decides whether the cached arrays can be reused. A stored long of -1 means nothing is
        // cached; otherwise reuse holds while stored + 1925 is at least the value returned by the
        // reflectively named no-argument method. For example, stored 10000 reuses at 11925 but
        // recomputes at 11926. Any exception here becomes a bare RuntimeException.
        val useCachedValues = try {
            val holder = ClassResolver.resolveClass(
                (55580 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                KeyEvent.keyCodeFromString("") + 14,
                180 - AndroidCharacter.getMirror('0').code
            ) as Class<*>
            // keyBytes[14] + 1 is also used at the write below, so the timestamp is read and
            // stored under the same decoded field name; -keyBytes[14] names the values field in
            // the same way.
            val b = (keyBytes[14] + 1).toByte()
            val timestamp = holder.getField(decodeString(b.toInt(), b, b.toInt())).getLong(null)
            if (timestamp == -1L) {
                false
            } else {
                val className = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), null, className)
                val clockClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), methodName)
                timestamp + 1925L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Cached path: reads the stored array from the static field without recomputing.
        if (useCachedValues) {
            val holder = ClassResolver.resolveClass(
                (55580 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 14,
                ((Process.getThreadPriority(0) + 20) shr 6) + 132
            ) as Class<*>
            val b = (-keyBytes[14]).toByte()
            @Suppress("UNCHECKED_CAST")
            values = holder.getField(decodeString(b.toInt(), b, b.toInt())).get(null) as Array<Any?>
        } else {
            // Recompute path: a Context comes from a reflectively named static no-argument method
            // and is narrowed to its application context; with no Context, the service is returned
            // without any check.
            val className = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), byteArrayOf(), className)
            val contextHolder = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars(true, intArrayOf(), byteArrayOf(), methodName)
            var context = contextHolder.getMethod(methodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return lastCustomInstanceLazy.value
            }
            // Obtains an int from a static one-argument method called with this object. The catch
            // rethrows the cause, so a reflective wrapper is unwrapped and callers see the
            // underlying exception.
            val intValue: Int
            try {
                val b = encodedKey[25]
                val b1 = (-encodedKey[32]).toByte()
                val targetName = arrayOfNulls<Any>(1)
                decodeBytes(b.toShort(), (b.toInt() or 0x24).toByte(), b1.toInt(), targetName)
                val target = Class.forName(targetName[0] as String)
                val b2 = encodedKey[25]
                val b3 = (padding and 0xa).toByte()
                val targetMethod = arrayOfNulls<Any>(1)
                decodeBytes(b2.toShort(), (b2.toInt() or 0x15).toByte(), b3.toInt(), targetMethod)
                intValue = target.getMethod(targetMethod[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A second static method, looked up with parameter types (decoded class, int, int), is
            // invoked with the context, the int above and 4, and must return the values array.
            try {
                val b = (keyVersion - 1).toByte()
                val target = Class.forName(decodeStringAlt(b.toInt(), b, b.toShort()))
                val b2 = keyVersion.toByte()
                val targetMethod = decodeStringAlt(b2.toInt(), b2, b2.toShort())
                val typeName = arrayOfNulls<Any>(1)
                decodeBytes(encodedKey[9].toShort(), encodedKey[7], encodedKey[25].toInt(), typeName)
                val parameterTypes = arrayOf<Class<*>?>(
                    Class.forName(typeName[0] as String),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                @Suppress("UNCHECKED_CAST")
                values = target.getMethod(targetMethod, *parameterTypes).invoke(null, context, intValue, 4) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Stores the fresh array first and then records the current reading in the timestamp
            // field, so the next call within the window takes the cached path.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val valuesHolder = ClassResolver.resolveClass(
                (elapsedRealtime.sign + 55579).toChar(),
                zoomControlsTimeout.sign + 13,
                Color.argb(0, 0, 0, 0) + 132
            ) as Class<*>
            val b = (-keyBytes[14]).toByte()
            valuesHolder.getField(decodeString(b.toInt(), b, b.toInt())).set(null, values)
            val now: Long
            try {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), null, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val clockMethod = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), clockMethod)
                now = clockClass.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolder = ClassResolver.resolveClass(
                (KeyEvent.getDeadChar(0, 0) + 55580).toChar(),
                13 - TextUtils.indexOf("", '0', 0, 0),
                (ViewConfiguration.getEdgeSlop() shr 16) + 132
            ) as Class<*>
            val b2 = (keyBytes[14] + 1).toByte()
            timestampHolder.getField(decodeString(b2.toInt(), b2, b2.toInt())).set(null, now)
        }
        // The first element of values[0] must equal that of values[1]. On a mismatch, two static
        // methods on resolved classes each receive the whole array, and then a RuntimeException
        // carrying the actual value as its message is thrown. The service is returned only when
        // the two values match or when no Context was found.
        val expected = (values[1] as IntArray)[0]
        val actual = (values[0] as IntArray)[0]
        if (actual != expected) {
            val list = ArrayList<Any?>()
            val first: Any?
            try {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                first = (ClassResolver.resolveClass(
                    Color.argb(0, 0, 0, 0).toChar(),
                    33 - packedPositionForChild.sign,
                    1329 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>).getMethod("read", Array<Any>::class.java).invoke(null, values)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(first)
            val second: Any?
            try {
                second = (ClassResolver.resolveClass(
                    (48 - AndroidCharacter.getMirror('0').code).toChar(),
                    View.getDefaultSize(0, 0) + 34,
                    TextUtils.indexOf("", '0') + 1331
                ) as Class<*>).getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, values)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(second)
            throw RuntimeException(actual.toString())
        }
        return lastCustomInstanceLazy.value
    }

    fun getViewEventThreshold() = resultRegistryLazy.value
    fun getLastViewEventFile() = menuProviderLazy.value
    fun getValueHolder() = menuLazy.value
    fun getCrashLogDeserializer() = crashLogDeserializer
    fun getBroadcastManager() = broadcastManager
    fun getResourceStarter() = iconLazy.value

    @JvmStatic
    fun initInjection(context: Context) {
        // Reads the encrypted flag; on the first run with external storage available, it cleans
        // the external files directory once. The flag is written only after clean succeeds, so a
        // failed clean, which is reported rather than thrown, is tried again on the next launch. A
        // null directory skips the step and leaves the flag false.
        viewEventUpdater.update()
        val cleanedPrefs = getEncryptedPreferences(dbKeyPrefName)
        if (!cleanedPrefs.getBoolean(dbKeyPrefName, false)) {
            val externalFilesDir = context.getExternalFilesDir("")
            if (externalFilesDir != null) {
                try {
                    DirectoryCleaner.clean(externalFilesDir)
                    cleanedPrefs.edit { putBoolean(dbKeyPrefName, true) }
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
        }

        // The database password is kept in PrireRoDB's preferences. A missing or empty value is
        // replaced by 20 characters drawn with SecureRandom from the 62-character alphabet
        // (nextInt(62) gives indices 0..61), and it is stored before the database is built so
        // every later launch opens the file with the same key.
        val prefs = PrireRoDB.getPreferences(context)

        var password = prefs.getString("db_password_prefs", "")
        if (password.isNullOrEmpty()) {
            val prefs = PrireRoDB.getPreferences(context)
            val random: Random = SecureRandom()

            password = (1..20)
                .map {
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"[random.nextInt(62)]
                }
                .joinToString("")

            prefs.edit { putString("db_password_prefs", password) }
        }

        // The database is built through Room with SQLCipher's SupportFactory, keyed by the
        // password bytes. The migrations are registered so Room can step an older schema forward.
        prireRoDb = Room.databaseBuilder(
            context,
            PrireRoDB::class.java,
            "prirero.db"
        ).addMigrations(
            PrireRoDB.firstMigration(),
            PrireRoDB.secondMigration(),
            PrireRoDB.thirdMigration(),
            PrireRoDB.fourthMigration(),
            PrireRoDB.fifthMigration(),
            PrireRoDB.sixthMigration(),
            PrireRoDB.seventhMigration()
        ).openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(password.toCharArray())))
            .build()

        // The store manager is created first because the requirements manager is built with it.
        cachedLegalDocumentsStoreManager = CachedLegalDocumentsStoreManager()

        legalRequirementsManagerImpl = LegalRequirementsManagerImpl(
            cachedStoreManager = cachedLegalDocumentsStoreManager
        )

        // Installs the shared callbacks instance, which forces the shared OkHttpClient lazy during
        // initialization.
        FragmentLifecycleCallbacks.setInstance(
            FragmentLifecycleCallbacks(
                trimMemoryLazy.value,
                scope,
                context
            )
        )

        broadcastManager = LocalBroadcastManager.getInstance(context)
    }

    @JvmStatic
    fun getEncryptedPreferences(
        preferncesFileName: String
    ): SharedPreferences {
        // The context comes from RateBasedSampler.instance, not from a parameter, so that instance
        // must already exist; initInjection relies on this when it opens the cleaned-flag file.
        // The master key alias equals the file name, so each file gets its own key.
        val context = RateBasedSampler.instance.applicationContext
        return EncryptedSharedPreferences.create(
            context,
            preferncesFileName,
            MasterKey.Builder(
                context,
                preferncesFileName
            )
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Builds a new container on every call, so callers share no instance.
     */
    @JvmStatic
    fun createActiveViewsReceiver() = RumViewsContainer.create(ActiveColorListener())

    fun getPrimaryStateMarker() = resultReceiverLazy.value
    fun getContentUpdateManager(): ContentUpdateManager = ratingLazy.value
    fun getSecondaryStateMarker() = treeOwnersLazy.value
    /**
     * The three Retrofit getters come from three separate lazies, so each returns its own
     * instance.
     */
    fun getSecondaryRetrofit(): Retrofit = viewModelCreationExtrasLazy.value
    fun getTertiaryRetrofit(): Retrofit = lifecycleLazy.value
    fun getPrimaryRetrofit(): Retrofit = onActivityResultLazy.value
    // The features the event's manifest turns on (the state-change toasts read it)
    val featureSettings: o.FeatureConfig get() = o.FeatureConfig.current
    // The invitations of a login token, as the account login reads them
    fun invitationRepository(): InvitationRepository = InvitationRepository(getEventApiClient())
    // Stores the signed-in account with its token (account login)
    fun accountSettingsUpdater(): SessionManager = SessionManager(accountRepository())
    // The event lock's pending unlock, as the fingerprint dialog completes it
    fun getUserActionHandler(): o.FingerprintAuthenticator = EventLockAuthenticator
    // A live stream screen's own repository of its stream (LiveStreamViewModel)
    // One repository for the live stream screen, so the app scripts' poll messages see the stream now shown.
    private val liveStreamRepositoryLazy = lazy { o.LiveStreamRepository() }
    /**
     * Every caller gets the one shared repository instance; liveStreamState wraps it in a new
     * LiveStreamState on each call.
     */
    fun liveStreamRepository(): o.LiveStreamRepository = liveStreamRepositoryLazy.value
    fun liveStreamState(): LiveStreamState = LiveStreamState(liveStreamRepository())

    /** The shown live stream's state, as its repository holds it. */
    class LiveStreamState(private val repository: o.LiveStreamRepository) {
        // Delegates to the repository on every call.
        fun current() = repository.observeState()
    }

    // The repository that knows the active event (the event API client).
    fun engagementRepository(): o.EventApiClient = getEventApiClient()

    // Analytics events: posted to the event's node; those that found no host are kept in the database.
    fun eventsApi(): o.EventsApi = getPrimaryRetrofit().create(o.EventsApi::class.java)
    /**
     * Builds a new store over the database on each call; this throws if initInjection has not run,
     * because getDatabase checks that.
     */
    fun offlineEventStore(): o.OfflineEventStore = o.DbEventAttributeStore(getDatabase())

    // The app's one video call manager.
    fun getCoordinator(): o.VideoCallManager = VideoCallCoordinatorProvider.getCoordinator()
    /**
     * Forwards to LocalizedTranslator's own getInstance.
     */
    fun getTranslations(): o.LocalizedTranslator = o.LocalizedTranslator.getInstance()

    /**
     * Checks the lateinit field explicitly so an early call fails with a message that names the
     * required setup call.
     */
    fun getDatabase(): PrireRoDB {
        if (!::prireRoDb.isInitialized) {
            throw IllegalStateException("Injection#initInjection should be called before accessing components.")
        }
        return prireRoDb
    }

    // Decodes an obfuscated string from [keyChars] into objArr[0].
    private fun decodeChars(
        z1: Boolean,
        iArr: IntArray,
        bytes: ByteArray?,
        objArr: Array<Any?>
    ) {
        // iArr supplies the start offset into the table, the length, the shift and the rotation
        // count, in that order. The local copy XORs each char with the constant; since toChar
        // keeps only the low 16 bits, only 0xC258 affects the result.
        val box = Box()
        val padding1 = iArr[0]
        val lenName = iArr[1]
        val shiftName = iArr[2]
        val paddingMod = iArr[3]
        var keyChars = keyChars
        if (keyChars != null) {
            val source = keyChars
            keyChars = CharArray(source.size) { i -> (source[i].code.toLong() xor 0x64036c2b21f5c258L).toInt().toChar() }
        }
        // The slice of lenName chars beginning at padding1 is the working buffer for the steps
        // below.
        var rawName = CharArray(lenName)
        System.arraycopy(keyChars, padding1, rawName, 0, lenName)
        // When bytes is given, each output char is twice the input char minus the previous output,
        // plus 1 where the flag is 1. For example, input 65 with previous 0 and flag 0 gives 130;
        // then input 66 with flag 1 gives 132 + 1 - 130 = 3.
        if (bytes != null) {
            val modeName = CharArray(lenName)
            box.index = 0
            var j = '\u0000'
            while (box.index < lenName) {
                if (bytes[box.index].toInt() == 1) {
                    modeName[box.index] = ((rawName[box.index].code shl 1) + 1 - j.code).toChar()
                } else {
                    modeName[box.index] = ((rawName[box.index].code shl 1) - j.code).toChar()
                }
                j = modeName[box.index]
                box.index++
            }
            rawName = modeName
        }
        // Rotates left by paddingMod; for example, "abcde" with paddingMod 2 becomes "cdeab".
        if (paddingMod > 0) {
            val rotateName = CharArray(lenName)
            System.arraycopy(rawName, 0, rotateName, 0, lenName)
            val offset = lenName - paddingMod
            System.arraycopy(rotateName, 0, rawName, offset, paddingMod)
            System.arraycopy(rotateName, paddingMod, rawName, 0, offset)
        }
        // The order of steps is fixed: map, then rotate, then reverse, then shift. Swapping any
        // two of them gives a different string.
        if (z1) {
            val reverseName = CharArray(lenName)
            box.index = 0
            while (box.index < lenName) {
                reverseName[box.index] = rawName[lenName - box.index - 1]
                box.index++
            }
            rawName = reverseName
        }
        // Subtracts the shift from every char; the check reads shiftName but the subtraction reads
        // iArr[2], which holds the same value.
        if (shiftName > 0) {
            box.index = 0
            while (box.index < lenName) {
                rawName[box.index] = (rawName[box.index].code - iArr[2]).toChar()
                box.index++
            }
        }
        objArr[0] = String(rawName)
    }

    // Decodes an obfuscated string from [keyBytes].
    private fun decodeString(i: Int, b: Byte, i2: Int): String {
        // The length is 28 - 23*i (28 for i = 0, 5 for i = 1). The first byte is 37*i2 + 82,
        // truncated to a byte, and each later byte adds keyBytes[index], with index starting at
        // 27*b + 4. ISO_8859_1 maps each byte to exactly one char.
        val length = 28 - i * 23
        var value = i2 * 37 + 82
        var index = b * 27 + 4
        val source: ByteArray? = keyBytes
        val result = ByteArray(length)
        val last = length - 1
        var position: Int
        if (source == null) {
            position = 0
            index++
            value = last + value
        } else {
            position = 0
        }
        while (true) {
            result[position] = value.toByte()
            if (position == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            val delta = source!![index]
            position++
            index++
            value += delta
        }
    }

    // Decodes an obfuscated string from [emptyBytes].
    private fun decodeStringAlt(i: Int, b: Byte, s: Short): String {
        // The index starts at 15*i + 4, the first value is 111 - 38*s and the length is 4*b + 16.
        // Each later byte subtracts the next table entry. With all arguments 1, that gives index
        // 19, value 73 and length 20; with all 0, index 4, value 111 and length 16.
        var index = i * 15 + 4
        var value = 111 - s * 38
        val source: ByteArray? = emptyBytes
        val length = b * 4 + 16
        val result = ByteArray(length)
        val last = length - 1
        var position: Int
        if (source == null) {
            index++
            position = 0
            value = -last + value
        } else {
            position = 0
        }
        while (true) {
            result[position] = value.toByte()
            if (position == last) {
                return String(result, Charsets.ISO_8859_1)
            }
            position++
            val delta = source!![index]
            index++
            value = -delta + value
        }
    }

    /**
     * Called from the init block; being internal, other code in the module can also call it to
     * reset the table.
     */
    internal fun initKeyChars() {
        keyChars = CharArray(0)
    }

    // Decodes an obfuscated string from [encodedKey] into objArr[0].
    private fun decodeBytes(
        s: Short,
        b: Byte,
        i: Int,
        objArr: Array<Any?>
    ) {
        // The first value is i + 97 and the length is 7*s + 16 (16 when s is 0). The position
        // starts at -1 and is incremented before each write, so the first byte lands at index 0.
        // Each later byte moves the index forward first and then subtracts the entry there plus 4.
        var value = i + 97
        val length = s * 7 + 16
        val source: ByteArray? = encodedKey
        var index = b + 4
        val result = ByteArray(length)
        var position = -1
        val last = length - 1
        if (source == null) {
            position = -1
            value = value - index - 4
        }
        while (true) {
            position++
            result[position] = value.toByte()
            if (position == last) {
                objArr[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            index++
            value = value - source!![index] - 4
        }
    }
}
