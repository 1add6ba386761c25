/*
 * Extension aliases give Injection the extra names that callers in this package use. Each forwards
 * to an existing locator member or to RateBasedSampler.instance, so it returns the same object as
 * the member it wraps. Several names share one target: the repository, mapper and event-holder
 * aliases all yield the one EventApiClient, and both scope aliases yield scope. The user helpers
 * go through the client's current event, and asMap turns a User into a map with the client's
 * shared objectMapper.
 */
package com.prirero.android.functions

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.RateBasedSampler
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * The application context of the RateBasedSampler instance, not of any screen, so it is not tied
 * to an activity's lifetime.
 */
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.get(): Context = context
fun Injection.context(): Context = context
val Injection.appScope: CoroutineScope get() = scope
val Injection.defaultScope: CoroutineScope get() = scope
val Injection.repository: EventApiClient get() = getEventApiClient()
fun Injection.defaultEventRepository(): EventApiClient = getEventApiClient()
fun Injection.eventMapper(): EventApiClient = getEventApiClient()
val Injection.eventMapper: EventApiClient get() = getEventApiClient()
fun Injection.repository(): EventApiClient = getEventApiClient()
fun Injection.appScriptExecutor() = getAppScriptsExecutor()
fun Injection.broadcaster(): LocalBroadcastManager = getBroadcastManager()
// The websocket (the one AppWebSocketManager the locator creates), as SignalFunction uses it
fun Injection.signalService(): o.AppWebSocketManager = getKeyResolver()
// The app session as NativeCallFunction reads it: the API client holding the active event, and that
// event's activated person (its fields as a JSON map for app scripts)
fun Injection.currentEventHolder(): EventApiClient = getEventApiClient()
/**
 * Reads the client's current event on each call, so it follows event switches.
 */
fun Injection.currentUser(): com.prirero.android.domain.data.model.User = getEventApiClient().event.user
@Suppress("UNCHECKED_CAST")
fun com.prirero.android.domain.data.model.User.asMap(): Map<String, Any?> =
    EventApiClient.objectMapper.convertValue(this, Map::class.java) as Map<String, Any?>
// The ids of the authors the user blocked in the event (UIPrireRoFunction's blocked-author check)
fun EventApiClient.observeIds(eventId: String) = flowSubjects(eventId)
// The translator in the user's language (BlockUserFunction's dialog texts)
fun Injection.defaultLanguage(): o.LocalizedTranslator = o.LocalizedTranslator.getInstance()
