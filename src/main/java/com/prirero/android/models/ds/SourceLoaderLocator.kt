/*
 * Gives a source loader its default collaborators as internal extensions on Injection. Each one is
 * read from the locator on every call, not stored.
 */
package com.prirero.android.models.ds

import androidx.test.espresso.idling.CountingIdlingResource
import app.Injection
import core.AppDefaults
import kotlinx.coroutines.CoroutineScope
import o.ConfigurationManager
import o.EventApiClient

// The locator members a SourceLoader takes its defaults from (ServiceLocator is app.Injection).

internal val Injection.component: Injection get() = this

internal fun Injection.applicationScope(): CoroutineScope = scope

internal fun Injection.repository(): EventApiClient = getEventApiClient()

/**
 * Taken from the local scripts executor, so it is the very manager that executor holds.
 */
internal fun Injection.configurationManager(): ConfigurationManager = getLocalAppScriptsExecutor().configurationManager

internal fun Injection.localAppScriptsExecutor() = getLocalAppScriptsExecutor()

internal fun Injection.espressoIdlingResource(): CountingIdlingResource = AppDefaults.eventsIdleEspressoIdlingResource
