/*
 * Plain-function form of the event list's wrapAsMapOfEvents extension.
 */
package com.prirero.android.appscripts.custom.navigationaction

public fun wrapAsMapOfEvents(events: List<Map<String, Any>>): Map<String, List<Map<String, Any>>> = events.wrapAsMapOfEvents()
