package com.prirero.android.functions

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.RateBasedSampler
import o.ViewEventMapper

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.get(): Context = context
fun Injection.context(): Context = context
val Injection.appScope: CoroutineScope get() = scope
val Injection.defaultScope: CoroutineScope get() = scope
val Injection.repository: ViewEventMapper get() = getViewEventMapper()
fun Injection.defaultEventRepository(): ViewEventMapper = getViewEventMapper()
fun Injection.eventMapper(): ViewEventMapper = getViewEventMapper()
val Injection.eventMapper: ViewEventMapper get() = getViewEventMapper()
fun Injection.repository(): ViewEventMapper = getViewEventMapper()
fun Injection.appScriptExecutor() = getAppScriptsExecutor()
fun Injection.broadcaster(): LocalBroadcastManager = getBroadcastManager()
