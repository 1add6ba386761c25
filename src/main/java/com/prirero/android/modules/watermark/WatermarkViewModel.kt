/*
 * Decides watermark visibility: shown only for test events whose user email lacks the emailDomain
 * suffix.
 */
package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

class WatermarkViewModel(private val event: PrireRoEvent) {

    private val emailDomain = "@company.example"

    /**
     * Recomputed from the event on every read.
     */
    val watermarkState: WatermarkState
        get() = if (event.isTestEvent && !event.userEmail.endsWith(emailDomain)) {
            WatermarkState.VISIBLE
        } else {
            WatermarkState.GONE
        }

    enum class WatermarkState {
        VISIBLE,
        GONE
    }
}
