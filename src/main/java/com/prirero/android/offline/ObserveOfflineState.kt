/*
 * Watches connectivity states in the receiving scope and dismisses the dialog on every Connected
 * emission.
 */
package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import androidx.fragment.app.DialogFragment
import app.ConnectionState
import o.FeatureFactory

/**
 * When the device goes online, dismiss the dialog
 */
private fun CoroutineScope.observeOfflineState(dialog: DialogFragment) {
    // launchIn returns at once without suspending; collection lives as long as this scope, so
    // cancelling the scope ends observation.
    FeatureFactory.connectivityMonitor().state()
        .filter { it == ConnectionState.Connected }
        .onEach { dialog.dismiss() }
        .launchIn(this)
}
