/*
 * Gives the Injection locator two extensions visible in this package: the event API client and the
 * shared translator.
 */
package common

import app.Injection
import o.LocalizedTranslator
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.eventStore(): EventApiClient = getEventApiClient()
/**
 * This one does not go through the locator: it returns the translator's own singleton.
 */
fun Injection.localizer(): LocalizedTranslator = LocalizedTranslator.getInstance()
