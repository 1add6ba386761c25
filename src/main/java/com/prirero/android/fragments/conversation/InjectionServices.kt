/*
 * Gives this package its Injection members: the sampler, the application and the application
 * context from RateBasedSampler.instance, the event client, the script executor, the contrast
 * helper and the shared picture-in-picture bus.
 */
package com.prirero.android.fragments.conversation

import android.app.Application
import android.content.Context
import app.Injection
import o.RateBasedSampler
import o.EventApiClient

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
val Injection.application: Application get() = RateBasedSampler.instance
val Injection.context: Context get() = RateBasedSampler.instance.applicationContext
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance
/**
 * getContext() would have the same JVM signature as the getter of the context property, so it is
 * renamed on the JVM.
 */
@JvmName("contextOf")
fun Injection.getContext(): Context = context
fun Injection.context(): Context = context
fun Injection.eventStore(): EventApiClient = getEventApiClient()
fun Injection.appScriptsExecutor() = getAppScriptsExecutor()
fun Injection.contrastModeHelper() = getContrastModeHelper()
// The one picture-in-picture event bus (o.sharedPictureInPictureEventBus)
fun Injection.pictureInPictureEventBus(): o.PictureInPictureEventBus = o.sharedPictureInPictureEventBus
