/*
 * Adds instance, context and appContext to Injection in this package, as properties and as calls,
 * all read from RateBasedSampler.instance and its application context.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import app.Injection
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
val Injection.appContext: Context get() = context
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.context(): Context = context
