/*
 * Shows one short snackbar through the shared snackbar holder, with its text taken from the
 * fragment's translator for the message's key.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import o.MessageItem
import o.SnackbarEvent as MessageKey
import common.DragSnackbarHolder as SnackbarState

internal class ShowMessageLambda(
    private val snackbarState: SnackbarState,
    private val fragment: SpotManMenuComposeFragment,
    private val message: MessageItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Shows the translated message with no action label.
        snackbarState.snackbarHostHolder.showSnackbar(
            fragment.trHelper.translate((message as MessageKey).key),
            null,
            SnackbarDuration.Short
        )
    }
}
