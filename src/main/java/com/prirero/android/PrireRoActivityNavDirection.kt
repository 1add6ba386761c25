package com.prirero.android

import android.content.Intent
import android.os.Bundle
import o.NavDirection

/**
 * Reads the target action and its arguments from the launching intent's extras; a missing id
 * yields -1.
 */
internal class PrireRoActivityNavDirection(private val intent: Intent) : NavDirection {

    override val actionId: Int
        get() = intent.getIntExtra("NAV_DIRECTIONS_ID", -1)

    override val arguments: Bundle
        get() = intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE") ?: Bundle()
}
