/*
 * Shows the messages of the given snackbar host state, drawing each Snackbar with the background
 * colour that the fragment's SnackbarBackgroundColor picks for that message's data.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState

@Composable
fun SpotManMenuTapContent(
    fragment: SpotManMenuComposeFragment,
    snackbar: SnackbarHostState,
) {
    SnackbarHost(
        snackbar,
        snackbar = {
            Snackbar(
                snackbarData = it,
                backgroundColor = fragment.SnackbarBackgroundColor(it),
            )
        }
    )
}
