package com.prirero.android.eventlist.view

import app.Injection
import o.LocalizedTranslator

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.localizer(): LocalizedTranslator = LocalizedTranslator.getInstance()
