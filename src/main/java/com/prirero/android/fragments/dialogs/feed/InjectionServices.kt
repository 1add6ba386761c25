/*
 * Gives this package Injection members that all resolve to RateBasedSampler.instance or its
 * application context, plus INSTANCE, which returns the locator itself.
 */
package com.prirero.android.fragments.dialogs.feed

import android.content.Context
import app.Injection
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * Callers receive the application context, not an activity context.
 */
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
fun Injection.context(): Context = context
// The locator itself, as decompiled callers reach it (AppContextHolder.INSTANCE.context())
val Injection.INSTANCE: Injection get() = this
