/*
 * Gives this package's providers the client, the Retrofits, the database and other services under
 * property names. Each getter calls the Injection method again on every read.
 */
package di

import app.Injection
import com.prirero.android.domain.db.PrireRoDB
import kotlinx.coroutines.CoroutineScope
import o.LocalizedTranslator
import o.EventApiClient
import retrofit2.Retrofit

// The members this package's providers reach on the locator (as CrashReportsFeature): each hands out
// the object Injection already creates (see app/InjectionServices.kt).

val Injection.eventApiClient: EventApiClient get() = getEventApiClient()
/**
 * The primary Retrofit, from which services such as offlineApi are created.
 */
val Injection.retrofit: Retrofit get() = getPrimaryRetrofit()
/**
 * The tertiary Retrofit under the name serviceRetrofit.
 */
val Injection.serviceRetrofit: Retrofit get() = getTertiaryRetrofit()
val Injection.keyResolver get() = getKeyResolver()
val Injection.broadcastManager get() = getBroadcastManager()
/**
 * The locator's shared coroutine scope.
 */
val Injection.coroutineScope: CoroutineScope get() = scope
val Injection.contentChangeService get() = getContentChangeService()
val Injection.prireRoDB: PrireRoDB get() = getDatabase()
/**
 * Despite the name, returns the LocalizedTranslator singleton.
 */
val Injection.userActionTracker: LocalizedTranslator get() = LocalizedTranslator.getInstance()
// The app scripts' switches, as ContentUpdateManagerProvider reads them (the local executor's).
val Injection.contextProvider: o.ConfigurationManager get() = getLocalAppScriptsExecutor().configurationManager
// The image loaders (coil) ServiceProvider and LoadingTypeUpdater build.
val Injection.stateMarker: coil.ImageLoader get() = getPrimaryStateMarker()
