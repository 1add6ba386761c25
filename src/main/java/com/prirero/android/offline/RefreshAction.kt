/*
 * The receiver must be an OfflineHomeViewModel, or the cast fails. The updated state is published
 * before RefreshJob is launched in the view model's scope, so the refreshing flag is already
 * visible when the job starts.
 */
package com.prirero.android.offline

import androidx.compose.runtime.State
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.OfflineHomeState
import shared.OfflineHomeViewModel
import shared.RefreshJob
import shared.UiHelpers

// Bound reference to OfflineHomeViewModel.refresh: marks the state as refreshing and starts the refresh job
internal class RefreshAction(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, OfflineHomeViewModel::class.java, "refresh", "refresh()V", 0), () -> Unit {

    override fun invoke() {
        val viewModel = receiver as OfflineHomeViewModel
        // The copy starts from the state's value at call time, so the fields it does not set carry
        // over.
        val refreshingState = OfflineHomeState.copyWith(
            (viewModel.state as State<*>).value as OfflineHomeState,
            true,
            null,
            null,
            6
        )
        viewModel.state.update(refreshingState)
        UiHelpers.scopeOf(viewModel).launch(block = RefreshJob(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}
