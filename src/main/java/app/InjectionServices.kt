/*
 * Extension members that give Injection many more names for objects it already provides. Each
 * getter or function calls one Injection accessor, a RateBasedSampler or LocalizedTranslator
 * singleton, or a lazily created shared object. Names within a group delegate to the same call and
 * can be used interchangeably. Two file-level lazies, a cookie jar and the app-scripts
 * configuration, are created on first read and then shared by every Injection value.
 */
package app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import o.LocalizedTranslator
import o.RateBasedSampler
import o.EventApiClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

// The members callers reach under Injection's other names (ServiceLocator, AppServices, AppModule,
// CrashReportsFeature, Injector, ...): each one hands out the object Injection already creates.

// The app and its context
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * The RateBasedSampler instance doubles as the Application, and the context names below derive
 * from it.
 */
val Injection.application: Application get() = RateBasedSampler.instance
/**
 * This is the application context rather than an activity, so holding it for the life of the
 * process keeps no screen alive.
 */
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
val Injection.appContext: Context get() = context
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.get(): Context = context
fun Injection.app(): Application = application
@JvmName("applicationOf")
fun Injection.getApplication(): Application = application
@JvmName("contextOf")
fun Injection.getContext(): Context = context
fun Injection.context(): Context = context

// Coroutine scope
val Injection.applicationScope: CoroutineScope get() = scope
/**
 * Every scope name returns the one scope property of Injection, so work launched through any of
 * them shares that scope's lifetime and cancellation.
 */
val Injection.appScope: CoroutineScope get() = scope
val Injection.coroutineScope: CoroutineScope get() = scope
val Injection.defaultScope: CoroutineScope get() = scope

// The event API client with its response cache, and the active event it holds
val Injection.eventApiClient: EventApiClient get() = getEventApiClient()
/**
 * Every client name here delegates to getEventApiClient and adds no caching or setup of its own.
 */
val Injection.eventRepository: EventApiClient get() = getEventApiClient()
val Injection.repository: EventApiClient get() = getEventApiClient()
fun Injection.eventApiClient(): EventApiClient = getEventApiClient()
fun Injection.initViewTreeOwners(): EventApiClient = getEventApiClient()
fun Injection.eventRepository(): EventApiClient = getEventApiClient()
/**
 * The JVM name avoids a clash with the generated getter of the eventRepository property.
 */
@JvmName("eventRepositoryOf")
fun Injection.getEventRepository(): EventApiClient = getEventApiClient()
fun Injection.defaultEventRepository(): EventApiClient = getEventApiClient()
fun Injection.eventMapper(): EventApiClient = getEventApiClient()
val Injection.eventMapper: EventApiClient get() = getEventApiClient()
fun Injection.provideEventsMapper(): EventApiClient = getEventApiClient()
fun Injection.apiClient(): EventApiClient = getEventApiClient()
fun Injection.repository(): EventApiClient = getEventApiClient()
fun Injection.eventHolder(): EventApiClient = getEventApiClient()
fun Injection.getEventHolder(): EventApiClient = getEventApiClient()
fun Injection.eventStore(): EventApiClient = getEventApiClient()

// Translations
fun Injection.translations(): LocalizedTranslator = LocalizedTranslator.getInstance()
/**
 * Every translation name returns LocalizedTranslator.getInstance(); none of them reads anything
 * from the Injection receiver.
 */
fun Injection.translator(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getTranslator(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.translationHelper(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getTranslationHelper(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getTrHelper(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.localizer(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getLocalizer(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.strings(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getStrings(): LocalizedTranslator = LocalizedTranslator.getInstance()

// App scripts
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
/**
 * The return types are inferred from the Injection accessors these functions wrap;
 * localAppScriptsExecutor reaches a different accessor, getLocalAppScriptsExecutor.
 */
fun Injection.appScriptExecutor() = getAppScriptsExecutor()
fun Injection.getAppScriptExecutor() = getAppScriptsExecutor()
fun Injection.scriptExecutor() = getAppScriptsExecutor()
fun Injection.getScriptExecutor() = getAppScriptsExecutor()
fun Injection.localAppScriptsExecutor() = getLocalAppScriptsExecutor()

// Settings, legal requirements, content updates
fun Injection.preferences(name: String): SharedPreferences = getEncryptedPreferences(name)
/**
 * Both names pass the preferences file name unchanged to getEncryptedPreferences.
 */
fun Injection.encryptedPreferences(name: String): SharedPreferences = getEncryptedPreferences(name)
fun Injection.contrastModeHelper() = getContrastModeHelper()
fun Injection.getContrastHelper() = getContrastModeHelper()
fun Injection.legalRequirementsManager() = getLegalRequirementsManager()
val Injection.legalRequirementsManager get() = getLegalRequirementsManager()
fun Injection.contentUpdateManager() = getContentUpdateManager()
fun Injection.provideContentUpdateManager() = getContentUpdateManager()
val Injection.contentChangeService get() = getContentChangeService()
fun Injection.logger() = getLogger()
val Injection.keyResolver get() = getKeyResolver()

// Local broadcasts
val Injection.broadcastManager: LocalBroadcastManager get() = getBroadcastManager()
/**
 * All broadcast names return the same getBroadcastManager result.
 */
fun Injection.localBroadcaster(): LocalBroadcastManager = getBroadcastManager()
fun Injection.localBroadcastManager(): LocalBroadcastManager = getBroadcastManager()
fun Injection.broadcaster(): LocalBroadcastManager = getBroadcastManager()
fun Injection.eventBroadcaster(): LocalBroadcastManager = getBroadcastManager()

// HTTP and storage
val Injection.retrofit: Retrofit get() = getPrimaryRetrofit()
/**
 * The okHttpClient property and the httpClient functions all read getOkHttpClient; the httpCache
 * property reads getCache.
 */
val Injection.okHttpClient: OkHttpClient get() = getOkHttpClient()
fun Injection.httpClient(): OkHttpClient = getOkHttpClient()
fun Injection.getHttpClient(): OkHttpClient = getOkHttpClient()
val Injection.httpCache: Cache get() = getCache()
val Injection.database get() = getDatabase()
val Injection.localDatabase get() = getDatabase()
val Injection.prireRoDB get() = getDatabase()

// The websocket: the one AppWebSocketManager Injection creates (KeyResolverProvider)
fun Injection.webSocketManager(): o.AppWebSocketManager = getKeyResolver()

// The names the locator's own providers read (OkHttpClientProvider, AppScriptsExecutorProvider, ...)
val Injection.authlessClient: OkHttpClient get() = getSharedOkHttpClient()
/**
 * dataRetrofit and serviceRetrofit read the secondary and tertiary Retrofit instances.
 * authlessClient reads getSharedOkHttpClient, a different accessor from the getOkHttpClient behind
 * okHttpClient.
 */
val Injection.dataRetrofit: Retrofit get() = getSecondaryRetrofit()
val Injection.serviceRetrofit: Retrofit get() = getTertiaryRetrofit()
val Injection.logAttributesApi get() = getLogAttributes()
val Injection.mediaControllerExtraReceiver get() = getLocalAppScriptsExecutor()
val Injection.userActionTracker: LocalizedTranslator get() = LocalizedTranslator.getInstance()
private val sharedCookieJar by lazy { o.WebViewCookieJar() }
/**
 * sharedCookieJar lives at file level under Kotlin's default synchronized lazy, so concurrent
 * first reads still create a single jar, and every Injection value returns it.
 */
val Injection.cookieJar: okhttp3.CookieJar get() = sharedCookieJar
// The app scripts' switches the local executor is built with (LocalAppScriptsExecutorProvider); the
// other readers take them from that executor (configurationManager).
private val appScriptsConfiguration by lazy { o.FeatureConfig.current }
/**
 * appScriptsConfiguration reads FeatureConfig.current only once, on first access; later changes to
 * FeatureConfig.current do not show through this property.
 */
val Injection.appScriptsConfig: o.ConfigurationManager get() = appScriptsConfiguration
// The event API client under the name the live stream screen takes it by (EventManager)
fun Injection.eventManager(): EventApiClient = getEventApiClient()
// The locator itself, as decompiled callers reach it (AppContextProvider.INSTANCE.getContext())
val Injection.INSTANCE: Injection get() = this
// The main-thread scope (the locator's scope runs on Dispatchers.Main), as the image loader names it
val Injection.mainScope: CoroutineScope get() = scope
// Whether the client holds an active event yet (EventHolder.isEventInitialized)
val EventApiClient.isEventInitialized: Boolean get() = hasEvent()
// The active event's data sync (ActivationViewModel.refreshData)
fun Injection.syncManager(): o.SyncManager = o.SyncManager.instance
// The analytics writer (events to the node) as the live stream screen takes it
fun Injection.viewTracker(): ViewTracker = o.AnalyticsEventWriter()
