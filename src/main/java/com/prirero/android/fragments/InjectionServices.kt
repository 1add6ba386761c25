/*
 * Adds Injection extensions for this package that return the shared translator, the legal
 * requirements manager and the event API client.
 */
package com.prirero.android.fragments

import app.Injection
import o.LocalizedTranslator

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.translationHelper(): LocalizedTranslator = LocalizedTranslator.getInstance()
/**
 * A function and a property both return the same manager, so callers may use either form.
 */
fun Injection.legalRequirementsManager() = getLegalRequirementsManager()
val Injection.legalRequirementsManager get() = getLegalRequirementsManager()
// The event API client as the holder of the active event (SettingsFragment reads its event)
fun Injection.eventContext(): o.EventApiClient = getEventApiClient()
