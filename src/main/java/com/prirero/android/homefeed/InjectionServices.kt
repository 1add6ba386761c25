package com.prirero.android.homefeed

import app.Injection
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.initViewTreeOwners(): EventApiClient = getEventApiClient()
