/*
 * Renders the session details body from the fragment's view model state.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
internal fun ColumnScope.SessionDetailsSecondContent(fragment: SessionDetailsFragment) {
    // collectAsState recomposes on each new sessionDetails value and passes the current one on.
    fragment.SessionDetailsContent(fragment.viewModel.sessionDetails.collectAsState().value)
}
