/*
 * Adds getEventHolder, which returns getEventApiClient(), and getTranslator, which returns
 * LocalizedTranslator.getInstance(), to Injection in this package.
 */
package com.prirero.android.adapters.recyclerviews

import app.Injection
import o.LocalizedTranslator
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.getEventHolder(): EventApiClient = getEventApiClient()
fun Injection.getTranslator(): LocalizedTranslator = LocalizedTranslator.getInstance()
