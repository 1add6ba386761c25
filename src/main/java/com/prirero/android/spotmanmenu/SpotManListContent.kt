/*
 * Supplies the rows of one menu section to a lazy list: invoking it with a LazyListScope adds one
 * item per Row, keyed by that row's id, and each item picks its composable by the row's type. Item
 * and profile taps turn the row's target strings into local broadcasts. Sync taps ask the
 * fragment's view model for a sync. The caller passes isFirst and isLast: isFirst controls the
 * item rows' add divider, and isLast marks the end of the profile row's section.
 */
package com.prirero.android.spotmanmenu

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import shared.HeaderRowItem
import shared.ItemRowItem
import shared.ProfileRowItem
import shared.SyncRowItem

/**
 * Implements the function type, so an instance can be passed wherever a LazyListScope block is
 * expected.
 */
internal class SpotManListContent(
    private val rows: List<Row>,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val fragment: SpotManMenuComposeFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Keys come from row ids, so ids must be unique across the whole lazy list, because
        // Compose rejects duplicate keys.
        scope.items(
            count = rows.size,
            key = { rows[it].id },
        ) { ItemContent(rows, it) }
    }

    @Composable
    private fun LazyItemScope.ItemContent(list: List<Row>, i: Int) {
        val row = list[i]
        val context = LocalContext.current
        // A row is the last of its section when it ends the list or a SyncRow follows it
        when (row) {
            is ItemRow -> ItemRowItem(
                row,
                isLastInSection = i == list.lastIndex || list[i + 1] is SyncRow,
                showAddDivider = !isFirst && !row.availableOffline,
                onClick = { sendFunctions(row.target, context) }
            )

            is HeaderRow -> HeaderRowItem(row)
            is SyncRow -> SyncRowItem(
                row,
                isLastInSection = i == list.lastIndex || list[i + 1] is SyncRow,
                onClick = { fragment.viewModel.requestSync(true) }
            )

            is ProfileRow -> ProfileRowItem(
                row,
                isLastInSection = isLast,
                onClick = { sendFunctions(row.target, context) },
                onOpenEvents = { OpenEventsListFunction().execute(fragment) }
            )

            is TabBarItemRow -> return

            else -> return
        }
    }

    /**
     * A null targets list sends nothing; otherwise each target becomes its own broadcast carrying
     * it in the target extra, so two targets give two broadcasts.
     */
    private fun sendFunctions(targets: List<String>?, context: Context) {
        targets?.forEach {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                    putExtra("target", it)
                })
        }
    }
}
