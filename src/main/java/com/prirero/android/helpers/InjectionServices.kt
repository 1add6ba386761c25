/*
 * Gives Injection the extra names this package calls it by. Each forwards to
 * RateBasedSampler.instance, its application context, the locator's scope or its OkHttp client.
 */
package com.prirero.android.helpers

import android.content.Context
import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.RateBasedSampler
import okhttp3.OkHttpClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.context(): Context = context
val Injection.applicationScope: CoroutineScope get() = scope
fun Injection.httpClient(): OkHttpClient = getOkHttpClient()
