/*
 * Gives code in this package the locator's members as extensions on Injection, without importing
 * package app. Each one forwards to a singleton or to an Injection member.
 */
package com.prirero.android.models.block.common

import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.LocalizedTranslator
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * The property and the function both return the same shared instance, so either call form works
 * here.
 */
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
val Injection.appScope: CoroutineScope get() = scope
fun Injection.strings(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.getAppScriptExecutor() = getAppScriptsExecutor()
// AttachmentBlockCreator reaches the application as `AppContextProvider.instance.app`.
val RateBasedSampler.app: android.app.Application get() = this
