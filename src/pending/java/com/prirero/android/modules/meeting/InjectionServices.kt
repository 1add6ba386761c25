package com.prirero.android.modules.meeting

import android.app.Application
import app.Injection

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
@JvmName("applicationOf")
fun Injection.getApplication(): Application = application
fun Injection.contrastModeHelper() = getContrastModeHelper()
