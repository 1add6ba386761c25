package o

import android.content.Context
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.LocalizedTranslator
import o.RateBasedSampler
import o.ViewEventMapper
import okhttp3.OkHttpClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.context(): Context = context
val Injection.applicationScope: CoroutineScope get() = scope
val Injection.viewEventMapper: ViewEventMapper get() = getViewEventMapper()
val Injection.eventRepository: ViewEventMapper get() = getViewEventMapper()
fun Injection.viewEventMapper(): ViewEventMapper = getViewEventMapper()
fun Injection.initViewTreeOwners(): ViewEventMapper = getViewEventMapper()
fun Injection.eventRepository(): ViewEventMapper = getViewEventMapper()
@JvmName("eventRepositoryOf")
fun Injection.getEventRepository(): ViewEventMapper = getViewEventMapper()
fun Injection.eventMapper(): ViewEventMapper = getViewEventMapper()
val Injection.eventMapper: ViewEventMapper get() = getViewEventMapper()
fun Injection.apiClient(): ViewEventMapper = getViewEventMapper()
fun Injection.eventHolder(): ViewEventMapper = getViewEventMapper()
fun Injection.eventStore(): ViewEventMapper = getViewEventMapper()
fun Injection.translations(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.translator(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
fun Injection.localAppScriptsExecutor() = getLocalAppScriptsExecutor()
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
fun Injection.httpClient(): OkHttpClient = getOkHttpClient()
fun Injection.getHttpClient(): OkHttpClient = getOkHttpClient()
// The session renewer ServiceHandleProvider builds (getExceptionHandler), as SessionManager
fun Injection.sessionManager(): SessionManager = getExceptionHandler()
// The shared OkHttp client, as the websocket opens its socket with it
fun Injection.create(): OkHttpClient = getOkHttpClient()
// The event API client as the holder of the active event (AnalyticsTracker: hasEvent(), event)
fun Injection.eventSession(): ViewEventMapper = getViewEventMapper()
// The websocket (KeyResolverProvider's AppWebSocketManager), as the breakout page listens on it
fun Injection.signalRegistry(): AppWebSocketManager = getKeyResolver()
// The stored event whose session the session manager keeps (null while none is active)
val SessionManager.currentEvent: com.prirero.android.domain.data.model.PrireRoEvent?
    get() = Injection.getViewEventMapper().prireRoEvent
// The one picture-in-picture event bus (video call activities listen to it, screens emit on it)
val sharedPictureInPictureEventBus: PictureInPictureEventBus by lazy { PictureInPictureEventBus() }
fun Injection.pictureInPictureEventBus(): PictureInPictureEventBus = sharedPictureInPictureEventBus
