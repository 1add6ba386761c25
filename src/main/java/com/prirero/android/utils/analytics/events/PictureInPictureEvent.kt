/*
 * Picture-in-picture event whose property is built from the duration, state and analytics params,
 * passed straight through at construction.
 */
package com.prirero.android.utils.analytics.events

import common.PictureInPictureProperty

class PictureInPictureEvent(duration: Long, state: State, analyticsParams: Map<String, Any?>?) : Event("nav_pip_evt") {
    init {
        initProperty(duration, state, analyticsParams)
    }

    private fun initProperty(duration: Long, state: State, analyticParams: Map<String, Any?>?) {
        super.setProperty(PictureInPictureProperty(duration, state, analyticParams))
    }

    /**
     * Each state carries its own lowercase string form in value.
     */
    enum class State(val value: String) {
        ACTIVE("active"), THEATRE("theatre")
    }
}
