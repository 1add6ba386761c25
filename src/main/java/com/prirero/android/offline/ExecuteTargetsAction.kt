package com.prirero.android.offline

import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.prirero.android.spotmanmenu.rows.Row
import o.BroadcastManager

internal class ExecuteTargetsAction(private val row: Row, private val view: ComposeView): () -> Unit {

    override fun invoke() {
        // Rows with no targets do nothing.
        val targets = row.target ?: return
        val tabTarget: View = view
        // One broadcast is sent per target, in list order; each carries the target under the
        // "target" extra.
        for (target in targets) {
            val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            intent.putExtra("target", target)
            BroadcastManager.getInstance(tabTarget.context).sendBroadcast(intent)
        }
    }

}
