/*
 * Renders one menu Row in Compose, choosing the item composable by the row's type and turning taps
 * into local broadcasts or a sync request. Each target of a tapped row goes out as its own
 * EXECUTE_PRIRERO_FUNCTION Intent with a "target" extra, sent through LocalBroadcastManager so it
 * stays inside this process. The profile row's events link bypasses broadcasts and runs
 * OpenEventsListFunction directly on the fragment that holds the composable's view.
 */
package com.prirero.android.spotmanmenu

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.findFragment
import com.prirero.android.functions.OpenEventsListFunction
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.SyncManager
import shared.HeaderRowItem
import shared.ItemRowItem
import shared.ProfileRowItem
import shared.SyncRowItem

/**
 * Draws one row of the app menu (the row items take their colours from the theme, which follows
 * the contrast mode [isContrastMode]). Taps run the row's function targets; while the menu's data
 * is loading ([isLoading]) the sync row starts no second sync.
 */
@Composable
fun Row.Content(isContrastMode: Boolean, isLoading: Boolean) {
    val context = LocalContext.current
    val view = LocalView.current
    // Both a null list and an empty list send nothing. Targets [a, b] send two separate
    // broadcasts, a first, each carrying one target.
    val sendTargets: (List<String>?) -> Unit = { targets ->
        targets?.forEach {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                    putExtra("target", it)
                })
        }
    }
    // Headers draw with no tap action, and item rows are never drawn as closing their section.
    // Sync and profile rows are always drawn as the last row of theirs. Any other Row subtype,
    // such as TabBarItemRow, falls to else and draws nothing here.
    when (val row = this) {
        is HeaderRow -> HeaderRowItem(row)
        is ItemRow -> ItemRowItem(row, isLastInSection = false, showAddDivider = false, onClick = { sendTargets(row.target) })
        is SyncRow -> SyncRowItem(row, isLastInSection = true, onClick = {
            if (!isLoading) SyncManager.instance.requestSync(true)
        })
        is ProfileRow -> ProfileRowItem(
            row,
            isLastInSection = true,
            onClick = { sendTargets(row.target) },
            onOpenEvents = { OpenEventsListFunction().execute(view.findFragment()) }
        )
        else -> Unit
    }
}
