package com.prirero.android

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The target action and its arguments, read from the launching intent's extras when made (the
 * activity then removes the id from the intent); a missing id yields -1.
 */
internal class PrireRoActivityNavDirection(intent: Intent) : NavDirections {

    override val actionId: Int = intent.getIntExtra("NAV_DIRECTIONS_ID", -1)

    override val arguments: Bundle = intent.getBundleExtra("NAV_DIRECTIONS_BUNDLE") ?: Bundle()
}
