package com.prirero.android.adapters.pagers

import android.content.Context
import app.Injection

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.appContext: Context get() = context
