package com.prirero.android.offline

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import o.FeatureFactory

/**
 * Triggers a connectivity refresh and resets the flag after 3 seconds.
 */
private suspend fun CoroutineScope.autoDismissIfChecked(state: MutableState<Boolean>) {
    // Does nothing unless the flag is set, so a refresh only follows a user tap.
    if (!isChecked(state)) {
        return
    }

    FeatureFactory.connectivityMonitor().refresh()
    // Keeps the flag set for 3 seconds, which keeps the refresh icon spinning that long.
    delay(3000)
    setChecked(state, false)
}
