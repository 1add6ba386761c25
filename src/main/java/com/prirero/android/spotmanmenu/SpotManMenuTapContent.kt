package com.prirero.android.spotmanmenu

import androidx.compose.runtime.Composable
import shared.Snackbar
import shared.SnackbarHost
import shared.SnackbarHostState

@Composable
fun SpotManMenuTapContent(
    fragment: SpotManMenuComposeFragment,
    snackbar: SnackbarHostState,
) {
    // Each snackbar takes its background colour from the fragment, computed per message.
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
