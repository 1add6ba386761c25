package com.prirero.android.utils

import app.Injection
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.eventHolder(): EventApiClient = getEventApiClient()
