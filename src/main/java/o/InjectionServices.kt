/*
 * Gives this package short names for the service locator. Each is an extension property or
 * function on Injection that forwards to one locator getter or singleton, so callers written
 * against different names reach the same getter. None of them builds or holds a service except the
 * picture-in-picture bus, which is made on first use and then shared. The SessionManager extension
 * reads the event client's prireRoEvent, whichever session manager it is read on.
 */
package o

import android.content.Context
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.LocalizedTranslator
import o.RateBasedSampler
import o.EventApiClient
import okhttp3.OkHttpClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * Read again on each access from the sampler singleton's applicationContext; nothing is cached
 * here.
 */
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.context(): Context = context
val Injection.applicationScope: CoroutineScope get() = scope
/**
 * Every event-side name from here on returns getEventApiClient(), so one name can replace another
 * without changing what is reached.
 */
val Injection.eventApiClient: EventApiClient get() = getEventApiClient()
val Injection.eventRepository: EventApiClient get() = getEventApiClient()
fun Injection.eventApiClient(): EventApiClient = getEventApiClient()
fun Injection.initViewTreeOwners(): EventApiClient = getEventApiClient()
fun Injection.eventRepository(): EventApiClient = getEventApiClient()
/**
 * Without this JVM name the function would compile to getEventRepository(Injection), the same
 * signature as the eventRepository property's getter, and the two would clash.
 */
@JvmName("eventRepositoryOf")
fun Injection.getEventRepository(): EventApiClient = getEventApiClient()
fun Injection.eventMapper(): EventApiClient = getEventApiClient()
val Injection.eventMapper: EventApiClient get() = getEventApiClient()
fun Injection.apiClient(): EventApiClient = getEventApiClient()
fun Injection.eventHolder(): EventApiClient = getEventApiClient()
fun Injection.eventStore(): EventApiClient = getEventApiClient()
/**
 * Translations come from the LocalizedTranslator singleton, not from a locator getter.
 */
fun Injection.translations(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.translator(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
fun Injection.localAppScriptsExecutor() = getLocalAppScriptsExecutor()
/**
 * Both preference names go to getEncryptedPreferences, so preferences(name) also gives the
 * encrypted store for that name.
 */
fun Injection.preferences(name: String): SharedPreferences = getEncryptedPreferences(name)
fun Injection.encryptedPreferences(name: String): SharedPreferences = getEncryptedPreferences(name)
fun Injection.contrastModeHelper() = getContrastModeHelper()
fun Injection.legalRequirementsManager() = getLegalRequirementsManager()
val Injection.legalRequirementsManager get() = getLegalRequirementsManager()
fun Injection.contentUpdateManager() = getContentUpdateManager()
fun Injection.logger() = getLogger()
fun Injection.localBroadcaster(): LocalBroadcastManager = getBroadcastManager()
fun Injection.localBroadcastManager(): LocalBroadcastManager = getBroadcastManager()
fun Injection.eventBroadcaster(): LocalBroadcastManager = getBroadcastManager()
/**
 * httpClient, getHttpClient and create below all return getOkHttpClient().
 */
fun Injection.httpClient(): OkHttpClient = getOkHttpClient()
fun Injection.getHttpClient(): OkHttpClient = getOkHttpClient()
// The session renewer ServiceHandleProvider builds (getExceptionHandler), as SessionManager
fun Injection.sessionManager(): SessionManager = getExceptionHandler()
// The shared OkHttp client, as the websocket opens its socket with it
fun Injection.create(): OkHttpClient = getOkHttpClient()
// The event API client as the holder of the active event (AnalyticsTracker: hasEvent(), event)
fun Injection.eventSession(): EventApiClient = getEventApiClient()
// The websocket (KeyResolverProvider's AppWebSocketManager), as the breakout page listens on it
fun Injection.signalRegistry(): AppWebSocketManager = getKeyResolver()
// The stored event whose session the session manager keeps (null while none is active)
val SessionManager.currentEvent: com.prirero.android.domain.data.model.PrireRoEvent?
    get() = Injection.getEventApiClient().prireRoEvent
// The one picture-in-picture event bus (video call activities listen to it, screens emit on it)
val sharedPictureInPictureEventBus: PictureInPictureEventBus by lazy { PictureInPictureEventBus() }
/**
 * Always returns the lazily built shared bus, so emitters and listening activities meet on one
 * instance. The default lazy mode builds it once, under a lock.
 */
fun Injection.pictureInPictureEventBus(): PictureInPictureEventBus = sharedPictureInPictureEventBus
