/*
 * Each extension only forwards to the Injection getter of the same name with a get prefix; it adds
 * no caching or state.
 */
package com.prirero.android.di

import app.Injection

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
fun Injection.contentUpdateManager() = getContentUpdateManager()
