/*
 * Adds the Injection members this package calls, answering each from RateBasedSampler.instance or
 * from Injection's contrast mode helper.
 */
package com.prirero.android.modules.meeting

import android.app.Application
import app.Injection
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.application: Application get() = RateBasedSampler.instance
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
/**
 * The property application already compiles to a static getApplication(Injection), so this
 * function needs another JVM name to avoid a clash.
 */
@JvmName("applicationOf")
fun Injection.getApplication(): Application = application
fun Injection.contrastModeHelper() = getContrastModeHelper()
