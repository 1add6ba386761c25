package com.prirero.android.models

import app.Injection

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
// What holds the app's coroutine scope (scopeProvider.scope): the locator itself
val Injection.scopeProvider: Injection get() = this
