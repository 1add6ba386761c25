package com.prirero.android.models.ds

import app.Injection
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.repository: EventApiClient get() = getEventApiClient()
// repository() and localAppScriptsExecutor() are in SourceLoaderLocator.kt
