/*
 * Lets this package reach the Application, the scope, the translator and the legal requirements
 * manager on the locator.
 */
package core

import app.Injection
import kotlinx.coroutines.CoroutineScope
import o.LocalizedTranslator
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * Property and function forms exist side by side, so both call styles compile against the same
 * object.
 */
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
val Injection.applicationScope: CoroutineScope get() = scope
/**
 * translations() and translator() return the same LocalizedTranslator singleton.
 */
fun Injection.translations(): LocalizedTranslator = LocalizedTranslator.getInstance()
fun Injection.translator(): LocalizedTranslator = LocalizedTranslator.getInstance()
/**
 * Both forms delegate to Injection's own getter on every call.
 */
fun Injection.legalRequirementsManager() = getLegalRequirementsManager()
val Injection.legalRequirementsManager get() = getLegalRequirementsManager()
