/*
 * Broadcast receiver bound to one SyncFragment that, on any received intent, asks the fragment's
 * navigation view to refresh, ignoring the intent's contents.
 */
package com.prirero.android.fragments.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SyncFragmentReceiver internal constructor(
    private val fragment: SyncFragment
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // The refresh is skipped when the fragment currently holds no navigation view.
        fragment._navView?.refresh()
    }
}
