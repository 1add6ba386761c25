/*
 * Callback that switches to online mode by launching a SetOnlineJob on the connection mode manager
 * within scope, then closes the dialog's window.
 */
package com.prirero.android.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import o.FeatureFactory
import o.SetOnlineJob
import o.scope
import androidx.fragment.app.DialogFragment

// The dialog is the offline dialog (OfflineDialog, a DialogFragment).
private class GoOnlineAction(private val dialog: DialogFragment) : () -> Unit {
    override fun invoke() {
        FeatureFactory.connectionModeManager()
            .run { scope.launch(block = SetOnlineJob(this, true, null) as suspend CoroutineScope.() -> Unit) }
        // The safe call skips dismissal when the fragment has no dialog window.
        dialog.dialog?.dismiss()
    }
}
