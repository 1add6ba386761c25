/*
 * Timed event that reuses the nav_evt name and marks its NavProperty with nav type
 * open_source_info at construction.
 */
package com.prirero.android.utils.analytics.events

import com.prirero.android.utils.analytics.properties.NavProperty

class OpenSourceEvent : TimedEvent("nav_evt") {

    init {
        initProperty()
    }

    private fun initProperty() {
        val property = NavProperty()
        property.setNavType("open_source_info")

        super.setProperty(property)
    }
}
