/*
 * Gives the bottom bar package its own names for Injection's services, each forwarding to the
 * matching getter or creating the object directly.
 */
package com.prirero.android.bottombar

import app.Injection
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.provideEventsMapper(): EventApiClient = getEventApiClient()
fun Injection.provideContentUpdateManager() = getContentUpdateManager()
fun Injection.provideConnectivityMonitor(): app.ConnectivityMonitor = getConnectivityMapper()
// The bar's badge broadcasts, offline availability and tab selection requests
fun Injection.provideNavDirectionalCompat(): androidx.localbroadcastmanager.content.LocalBroadcastManager = getBroadcastManager()
/**
 * Creates a new repository on every call instead of returning a shared instance.
 */
fun Injection.provideOfflineAvailability(): core.OfflineAvailabilityRepository = core.OfflineAvailabilityRepository()
/**
 * Returns whatever TabSelectionSource.current() holds at the moment of the call.
 */
fun Injection.provideTabSelectionSource(): shared.TabSelectionSource = shared.TabSelectionSource.current()

/** Posts [value] to the observers (from any thread). */
fun <T> androidx.lifecycle.MutableLiveData<T>.publish(value: T) = postValue(value)
