/*
 * Wraps the url in an OpenUrlProperty at construction; the url also stays public on the event.
 */
package com.prirero.android.utils.analytics.events

import common.OpenUrlProperty

class OpenUrlEvent(val url: String) : Event("open_url_event"), AnalyticEvent {

    init {
        initProperty()
    }

    private fun initProperty() {
        val property = OpenUrlProperty(url)
        super.setProperty(property)
    }
}
