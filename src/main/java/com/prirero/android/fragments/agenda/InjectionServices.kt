/*
 * Gives this package the Injection members it calls. The sampler instance and the application both
 * come from RateBasedSampler.instance, and provideRepository gives the event API client. Two
 * extensions on that client build a request body and post it to a data source.
 */
package com.prirero.android.fragments.agenda

import android.app.Application
import app.Injection
import o.RateBasedSampler

// The locator members this package reaches under its other names (see app/InjectionServices.kt):
// extensions declared in package app are not seen here without an import.
val Injection.instance: RateBasedSampler get() = RateBasedSampler.instance
/**
 * RateBasedSampler.instance serves as the Application here.
 */
val Injection.application: Application get() = RateBasedSampler.instance
fun Injection.instance(): RateBasedSampler = RateBasedSampler.instance

// The event API client as the sessions paging source takes it (ViewTreeOwners.provideRepository())
fun Injection.provideRepository(): o.EventApiClient = getEventApiClient()

/** The request body of a data-source call: the params with the client's platform values. */
fun o.EventApiClient.prepareParams(params: Map<String, Any>): Map<String, Any> = buildParams(params)

/**
 * POSTs a prepared body to a data source on the event's node (the answer is cached like every
 * request) and gives the JSON answer as a map; a failure comes back as NetworkResult.Error.
 */
suspend fun o.EventApiClient.postToDataSource(
    url: String,
    body: Map<String, Any>,
    headers: Map<String, String>
): com.prirero.android.models.result.NetworkResult<Any?> =
    try {
        val json = request("POST", url, body, headers, true)
        // A response with no JSON gives Success(null); otherwise the JSON is read as a Map.
        com.prirero.android.models.result.NetworkResult.Success(
            json?.let { o.EventApiClient.objectMapper.readValue(it, Map::class.java) })
    } catch (e: Exception) {
        // Request failures and parse failures alike come back as Error rather than being thrown.
        com.prirero.android.models.result.NetworkResult.Error(e)
    }
