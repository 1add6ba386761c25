/*
 * Broadcasts one local EXECUTE_PRIRERO_FUNCTION intent for each target of a row, reaching
 * LocalBroadcastManager through the view's context; each intent carries its target under the
 * "target" extra.
 */
package com.prirero.android.offline

import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.spotmanmenu.rows.Row

internal class ExecuteTargetsAction(private val row: Row, private val view: ComposeView): () -> Unit {

    override fun invoke() {
        // A null target collection ends the action at once, and an empty one sends nothing.
        val targets = row.target ?: return
        val tabTarget: View = view
        for (target in targets) {
            val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            intent.putExtra("target", target)
            LocalBroadcastManager.getInstance(tabTarget.context).sendBroadcast(intent)
        }
    }

}
