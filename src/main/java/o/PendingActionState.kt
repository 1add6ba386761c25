/*
 * Two independent Compose state flags, both starting false, whose changes recompose their readers.
 * PendingAction is another name for the same class.
 */
package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The dialog flags of a pending action: [confirmShown] while its confirmation is open,
 * [pendingShown] while it waits to be submitted. [PendingActionFactory] makes a fresh one.
 */
class PendingActionState {
    val confirmShown: MutableState<Boolean> = mutableStateOf(false)
    val pendingShown: MutableState<Boolean> = mutableStateOf(false)
}

typealias PendingAction = PendingActionState
